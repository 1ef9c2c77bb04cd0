/*
 * Callbacks the watch-now presenter uses to drive the tablet screen: loaders, clearing and
 * appending sections, swipe-refresh state, zoom animation and calendar badge.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface WatchNowTabletMvpView extends BaseItemMvpView {
    void showCustomLoader();

    void hideCustomLoader();

    void cleanViews();

    /**
     * The fragment implements the show methods by appending to one container, so sections appear
     * in the order they are called.
     */
    void showTopEditorialBig(Item item);

    void showTopEditorial(List<Item> data);

    void showContentGroup(Item item);

    void showContent(List<Item> data);

    void showSwipeRefreshLoading();

    void animateZoomImage(Item item);

    void hideSwipeRefreshLoading();

    void showCalendarBadgeLiveCount(String itemsCount);

    void hideCalendarBadgeLiveCount();

    void hideCalendarButton();
}
