/*
 * Binds the title and subtitle text views of a VideoAlertLive_Header_ViewHolder by id, and clears
 * them on unbind. If either id is missing under source, the constructor throws. unbind may be
 * called only once.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

public class VideoAlertLive_Header_ViewHolder_ViewBinding implements Unbinder {
    private VideoAlertLive_Header_ViewHolder target;

    @UiThread
    public VideoAlertLive_Header_ViewHolder_ViewBinding(VideoAlertLive_Header_ViewHolder target, View source) {
        this.target = target;

        target.alertLiveVideoTitle = Utils.findRequiredViewAsType(source, R.id.alertLiveVideoTitle, "field 'alertLiveVideoTitle'", OttImclTextView.class);
        target.alertLiveVideoSubtitle = Utils.findRequiredViewAsType(source, R.id.alertLiveVideoSubtitle, "field 'alertLiveVideoSubtitle'", OttImclTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAlertLive_Header_ViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alertLiveVideoTitle = null;
        target.alertLiveVideoSubtitle = null;
    }
}
