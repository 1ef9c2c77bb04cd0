/*
 * Shows the header of a live video alert list by copying the item's title and subtitle into two
 * text views. It has no click handling of its own.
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

public class VideoAlertLive_Header_ViewHolder extends BaseViewHolder {

    @BindView(R.id.alertLiveVideoTitle)
    OttImclTextView alertLiveVideoTitle;

    @BindView(R.id.alertLiveVideoSubtitle)
    OttImclTextView alertLiveVideoSubtitle;

    public VideoAlertLive_Header_ViewHolder(ImageUtils imageUtils, View view, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, view, listener, genericItemAdapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);
        // Both text views are written on every render, so a reused holder never keeps the previous
        // item's text.
        alertLiveVideoTitle.setText(item.title);
        alertLiveVideoSubtitle.setText(item.subtitle);
    }

}
