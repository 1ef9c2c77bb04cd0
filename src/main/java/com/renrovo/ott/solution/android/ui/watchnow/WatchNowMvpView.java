/*
 * Declares the view actions WatchNowPresenter drives: two loader styles, plain or zoom-animated
 * list display, and the host's calendar badge and button. WatchNowFragment implements each of
 * them.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface WatchNowMvpView extends BaseItemMvpView {
    void showCustomLoader();
    void hideCustomLoader();
    void showSwipeRefreshLoading();
    void hideSwipeRefreshLoading();
    void showList(List<Item> itemsList);
    void showListWithZoomAnimation(List<Item> itemsList);
    void showCalendarBadgeLiveCount(String count);
    void hideCalendarBadgeLiveCount();
    void hideCalendarButton();
}
