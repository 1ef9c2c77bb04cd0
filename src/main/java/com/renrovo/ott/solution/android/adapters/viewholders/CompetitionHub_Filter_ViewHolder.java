/*
 * Renders one filter title and gives only the adapter's last entry a trailing right margin, so the
 * row ends with space while the entries before it stay flush. Taps on the selector forward the
 * bound item to the listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class CompetitionHub_Filter_ViewHolder extends BaseViewHolder {
    @BindView(R.id.title_tv)
    TextView titleTv;

    public CompetitionHub_Filter_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);
        titleTv.setText(item.title);

        // The cast requires the title's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        // Example: with five entries, position 4 gets the filter margin dimension and positions 0
        // to 3 get 0. The reset to 0 matters because a recycled holder may have been the last
        // entry before.
        if(position == mAdapter.mData.size() - 1){
            lp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.competition_hub_filter_margin);
        } else {
            lp.rightMargin = 0;
        }
        // Setting the params back makes the view lay out again with the new margin.
        titleTv.setLayoutParams(lp);
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }
}
