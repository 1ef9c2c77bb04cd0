/*
 * Callbacks the presenter uses to pass the built item list to the screen and to show or hide the
 * screen's own loader.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface VideoAlertLiveMvpView extends BaseItemMvpView {

    void showData(final List<Item> listItems);

    void showLoader();

    void hideLoader();
}
