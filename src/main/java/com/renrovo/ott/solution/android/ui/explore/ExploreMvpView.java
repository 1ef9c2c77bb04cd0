/*
 * Callbacks ExplorePresenter uses to hand the built item list to the explore view and to toggle
 * its custom loader.
 */
package com.renrovo.ott.solution.android.ui.explore;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface ExploreMvpView extends BaseItemMvpView {

    void showData(List<Item> items);

    void showLoader();

    void hideLoader();
}
