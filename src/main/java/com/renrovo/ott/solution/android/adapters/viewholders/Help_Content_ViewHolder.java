/*
 * Shows an item's title in a single text view and reports taps on the selector view to the adapter
 * listener. render must run before a click is handled, because the click passes the position and
 * item fields that the base holder exposes.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Help_Content_ViewHolder extends BaseViewHolder {
    @BindView(R.id.title_txt) OttImclTextView title_txt;

    public Help_Content_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);
    }

    public void render(int position, Item item) {
        super.render(position, item);
        title_txt.setText(item.title);
    }

    /**
     * Wired by the binding for the selector id, so the layout needs a view with that id.
     */
    @OnClick(R.id.selector)
    void onItemClick(){
        // With no listener attached, taps are silently ignored.
        if(mListener!=null) {
            // Both overloads are called in this order, so a listener receives the position first
            // and then the item for the same tap.
            mListener.onItemClick(position);
            mListener.onItemClick(item);
        }
    }
    
}
