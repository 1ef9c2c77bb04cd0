/*
 * Shows one entry of the live schedule filter list as a text label and passes taps on it to the
 * adapter listener. render writes the title and picks a text and background colour pair from the
 * item's isSelected flag. The selected look therefore changes only when the holder is rendered
 * again, not when it is tapped. onItemClick hands the holder's item field to the listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class LiveScheduleFilter_Content_ViewHolder extends BaseViewHolder {

    @BindView(R.id.title_tv)
    OttImclTextView titleTv;

    public LiveScheduleFilter_Content_ViewHolder(ImageUtils imageUtils, View view, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, view, listener, genericItemAdapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);
        titleTv.setText(item.title);
        // Selected entries get the app_color_1 text on its alpha_ten tint. Unselected entries get
        // the alpha_forty text on app_color_3. Both colours are set in each branch, so a reused
        // holder never keeps the previous row's look.
        if (item.isSelected) {
            titleTv.setTextColor(OttImclUiUtility.getColor(mContext, R.color.app_color_1));
            titleTv.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.app_color_1_alpha_ten));
        } else {
            titleTv.setTextColor(OttImclUiUtility.getColor(mContext, R.color.app_color_1_alpha_forty));
            titleTv.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.app_color_3));
        }
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        // A holder built without a listener ignores taps instead of throwing.
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }
}
