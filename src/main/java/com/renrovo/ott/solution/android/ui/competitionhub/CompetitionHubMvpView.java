/*
 * View contract the competition hub presenter drives: a custom loader and a pull-to-refresh
 * spinner as separate loading states, the toolbar title, and the list shown plainly or with a zoom
 * animation.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface CompetitionHubMvpView extends BaseItemMvpView {

    void showCustomLoader();

    void hideCustomLoader();

    void showSwipeRefreshLoading();

    void hideSwipeRefreshLoading();

    void showTitle(String title);

    void showData(List<Item> data);

    void showListWithZoomAnimation(List<Item> data);
}
