/*
 * Hosts a horizontal list of filter items inside one cell. Each render builds a fresh
 * GenericItemAdapter over item.section.items, reusing the outer adapter's view item provider, and
 * registers this holder as the inner adapter's listener. Clicks on inner items are passed up to
 * this holder's own listener, while position clicks and taps on the cell's own selector do
 * nothing.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class CompetitionHub_Filter_Container_ViewHolder extends BaseViewHolder implements ItemAdapterListener {

    @BindView(R.id.rvFilter)
    RecyclerView filterRv;

    public CompetitionHub_Filter_Container_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);

        // setup filter area
        filterRv.setHasFixedSize(true);

        // Horizontal, not reversed, so filters run left to right in section order.
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        filterRv.setLayoutManager(lm);

        // A new adapter on every render means the nested list is rebuilt from the section each
        // time this cell is bound.
        GenericItemAdapter ca = new GenericItemAdapter(mContext, mAdapter.mViewItemProvider, this);
        filterRv.setAdapter(ca);
        ca.setData(item.section.items);
    }

    @OnClick(R.id.selector)
    void onItemClick() {}

    @Override
    public void onItemClick(int position) {}

    @Override
    public void onItemClick(Item item) {
        // When no outer listener is set, filter clicks are dropped.
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }
}
