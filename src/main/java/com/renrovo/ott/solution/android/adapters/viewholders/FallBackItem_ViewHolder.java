/*
 * Adds nothing beyond BaseViewHolder: construction and render both delegate to the base, so items
 * shown through this holder get only the base holder's rendering.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class FallBackItem_ViewHolder extends BaseViewHolder {




    public FallBackItem_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);
    }

    /**
     * Pure delegation; any extra per-item view setup for this holder would go after the super
     * call.
     */
    public void render(int position, Item item) {
        super.render(position, item);
    }
    
}
