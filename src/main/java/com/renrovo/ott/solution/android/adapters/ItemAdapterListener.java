/*
 * Click callbacks passed into each created view holder, by item or position.
 */
package com.renrovo.ott.solution.android.adapters;

import com.renrovo.ott.solution.android.data.models.content.Item;

public interface ItemAdapterListener {
    void onItemClick(Item pItem);
    void onItemClick(int pItemPosition);
}
