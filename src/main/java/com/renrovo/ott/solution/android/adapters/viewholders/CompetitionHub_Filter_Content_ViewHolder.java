/*
 * Renders one filter chip showing the item's title, colored to show whether it is the selected
 * filter, and reports taps on the selector view to the listener along with the bound item.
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

public class CompetitionHub_Filter_Content_ViewHolder extends BaseViewHolder {
    @BindView(R.id.title_tv)
    OttImclTextView titleTv;

    public CompetitionHub_Filter_Content_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);

        titleTv.setText(item.title);
        // Selected chips use the full first app color on a faint tint of it; unselected chips use
        // a faded text color on the third app color. Both branches set both colors, so a recycled
        // chip never keeps the other state.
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
        // The tap does not change isSelected here; the listener gets the item, and any new
        // selection appears only when the chip is rendered again.
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }
}
