/*
 * Holds a header cell that shows only what the base render sets and binds no views of its own. Its
 * selector click handler is empty, so taps on the header do nothing instead of reaching the base
 * item click handling.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class LiveScheduleFilter_Content_Header_ViewHolder extends BaseViewHolder {


    public LiveScheduleFilter_Content_Header_ViewHolder(ImageUtils imageUtils, final View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
    }

    @Override
    public void render(final int position, final Item item) {
        super.render(position, item);
    }

    /*
    impedisce il click
     */
    @Nullable
    @OnClick(R.id.selector)
    void onItemClick() {
    }

}
