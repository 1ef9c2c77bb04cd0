/*
 * Shows a day header in the live schedule: two date fragments built from the item's dateTime, and
 * a today marker. The today check compares the item's title, not its dateTime, with the current
 * date formatted as text. The marker is therefore right only when the title was built with the
 * same pattern in the same locale.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import butterknife.BindView;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclDateUtility;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import java.util.Date;

public class LiveSchedule_Header_ViewHolder extends BaseViewHolder {

    @BindView(R.id.day_month_tv)
    OttImclTextView dayMonthTv;
    @BindView(R.id.day_of_week_tv)
    OttImclTextView dayOfWeekTv;
    @BindView(R.id.today_tv)
    View todayTv;

    public LiveSchedule_Header_ViewHolder(ImageUtils imageUtils, View view, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, view, listener, genericItemAdapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);
        // The title, not dateTime, is the day key for the today test below.
        String date = item.title;

        // Both halves are derived from the same dateTime through the DateUtils helpers, which also
        // take the context.
        dayMonthTv.setText(DateUtils.getScheduleDateLeft(mContext, item.dateTime));
        dayOfWeekTv.setText(DateUtils.getScheduleDateRight(mContext, item.dateTime));

        // The header title is built with this same "MMM dd EEE" pattern (short month, day, short
        // weekday) in LiveSchedulePresenter. The comparison ignores case.
        String today = OttImclDateUtility.convertDateToString(new Date(), "MMM dd EEE");

        // INVISIBLE rather than GONE keeps the marker's space, so the header keeps the same layout
        // on every day. new Date() is read on each render, so the marker moves to the next day
        // only when headers are rendered again.
        if (today.equalsIgnoreCase(date))
            todayTv.setVisibility(View.VISIBLE);
        else
            todayTv.setVisibility(View.INVISIBLE);
    }
}
