/*
 * Shows a header row whose single text view displays the description of the current item's
 * category.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Content_Header_ViewHolder extends BaseViewHolder {

  @BindView(R.id.text)
  TextView text;

  public Content_Header_ViewHolder(
          ImageUtils imageUtils,
          View itemView,
          ItemAdapterListener listener,
          GenericItemAdapter adapter) {
    super(imageUtils, itemView, listener, adapter);
  }

  @Override
  public void render(int position, Item menuItem) {
    super.render(position, menuItem);

    // The text comes from the holder's own item field rather than the menuItem parameter; it
    // dereferences category, so an item without one throws here.
    text.setText(this.item.category.description);
  }
}
