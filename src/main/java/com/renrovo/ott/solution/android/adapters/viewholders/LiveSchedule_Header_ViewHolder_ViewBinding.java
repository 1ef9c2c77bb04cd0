/*
 * Binds the three views of a LiveSchedule_Header_ViewHolder by id from the item view and clears
 * them on unbind; it sets up no click bindings. If any of the ids is missing under source, the
 * constructor throws.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

public class LiveSchedule_Header_ViewHolder_ViewBinding implements Unbinder {
    private LiveSchedule_Header_ViewHolder target;

    @UiThread
    public LiveSchedule_Header_ViewHolder_ViewBinding(LiveSchedule_Header_ViewHolder target, View source) {
        this.target = target;

        // todayTv is only toggled for visibility, so it is bound as a plain View without a type
        // check.
        target.todayTv = Utils.findRequiredView(source, R.id.today_tv, "field 'todayTv'");
        target.dayMonthTv = Utils.findRequiredViewAsType(source, R.id.day_month_tv, "field 'dayMonthTv'", OttImclTextView.class);
        target.dayOfWeekTv = Utils.findRequiredViewAsType(source, R.id.day_of_week_tv, "field 'dayOfWeekTv'", OttImclTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSchedule_Header_ViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.todayTv = null;
        target.dayMonthTv = null;
        target.dayOfWeekTv = null;
    }
}
