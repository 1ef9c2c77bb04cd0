/*
 * Contract that the menu presenter uses to drive its view: fill the list, close the menu, show
 * login state, open target screens and show the environment.
 */
package com.renrovo.ott.solution.android.ui.menu;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.user.OttUser;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface BaseMenuMvpView extends BaseItemMvpView {
    void showList(List<Item> menuItemList);
    void showCurrentItem(Item menuItem);
    void hideMenu();
    void showUserLogged(boolean isUserLogged, OttUser ottUser);
    void navigateToHelp(Item menuItem);
    /**
     * Also declared in BaseItemMvpView and declared again here; the method name is kept as it is.
     */
    @Override
    void navigatoToLiveSchedule(Item item);
    void navigateToCompetionHub(Item menuItem);
    void navigateToExplore(Item menuItem);
    void navigateToSetting(Item menuItem);

    /**
     * Sets the environment label and the highlight of the selector title.
     */
    void showEnvironment(String environmentType);
    void highlightEnvironmentSelector();

    void navigateToEnvironmentSelector(Item newItem);
    void refreshApp();
}
