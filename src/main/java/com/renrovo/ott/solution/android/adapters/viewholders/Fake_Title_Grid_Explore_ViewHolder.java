/*
 * Binds one text view and, on each render, runs the base render first and then writes the item's
 * title into that view. The field is filled by Fake_Title_Grid_Explore_ViewHolder_ViewBinding, so
 * it must be bound before render is called.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import butterknife.BindView;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Fake_Title_Grid_Explore_ViewHolder extends BaseViewHolder {
    /**
     * Assigned by the binding class; the item layout must contain this id with a compatible view
     * type, or binding fails when the holder is created.
     */
    @BindView(R.id.subtitle_section_txt) OttImclTextView subtitle_section_txt;

    public Fake_Title_Grid_Explore_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);
    }

    public void render(int position, Item item) {
        super.render(position, item);
        // The view named for a subtitle receives item.title, not item.subtitle.
        subtitle_section_txt.setText(item.title);
    }
    
}
