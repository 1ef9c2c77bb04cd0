/*
 * Adds no views or behaviour of its own: the constructor and render both pass straight to
 * BaseViewHolder, so the cell shows only whatever the base holder sets up for the item.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Fake_Cell_To_Fit_Grid_ViewHolder extends BaseViewHolder {

    public Fake_Cell_To_Fit_Grid_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);
    }

    /**
     * Kept as a plain pass-through, so any per-item work added to BaseViewHolder.render still runs
     * for this cell.
     */
    public void render(int position, Item item) {
        super.render(position, item);
    }
    
}
