/*
 * Binds schedule items as the generic item adapter does, then gives every row SuperSLIM grid
 * layout params so the list shows as one-column sections.
 */
package com.renrovo.ott.solution.android.ui.live;

import android.content.Context;

import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.tonicartos.superslim.GridSLM;

public class LiveScheduleAdapter extends GenericItemAdapter {

    public LiveScheduleAdapter(final Context context, final ViewItemProvider viewItemProvider, final ItemAdapterListener listener) {
        super(context, viewItemProvider, listener);

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // sectionFirstPosition is set by LiveSchedulePresenter.buildSections to the index of the
        // row's day header, e.g. 0 for every row of the first day, and SuperSLIM uses it to tie
        // each row to its header.
        Item item = mData.get(position);

        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(holder.itemView.getLayoutParams());
        lp.setNumColumns(1);
        lp.setSlm(GridSLM.ID);
        lp.setFirstPosition(item.sectionFirstPosition);
        holder.itemView.setLayoutParams(lp);

    }
}
