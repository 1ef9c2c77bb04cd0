/*
 * Declares what the tablet competition hub presenter asks of its screen beyond the base item view:
 * clearing and rebuilding the page one part at a time, switching between a full-screen loader and
 * a pull-to-refresh spinner, and zooming the large editorial image.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface CompetitionHubTabletMvpView extends BaseItemMvpView {
    void showTitle(String title);

    void cleanViews();

    void showTopEditorial(List<Item> items);

    void showTopEditorialBig(Item item);

    void showFilterItem(Item filter);

    void showContent(List<Item> items);

    void showContentGroup(Item item);

    void hideCustomLoader();

    void showCustomLoader();

    void hideSwipeRefreshLoading();

    void showSwipeRefreshLoading();

    void animateZoomImage(Item item);
}
