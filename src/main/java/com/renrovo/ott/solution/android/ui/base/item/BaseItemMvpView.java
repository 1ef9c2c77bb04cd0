/*
 * Callbacks through which an item screen navigates, shows dialogs, ends its loading or toggles its
 * empty-state view. BaseItemFragment implements every one, mostly by delegating to Navigator.
 */
package com.renrovo.ott.solution.android.ui.base.item;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.player.VideoPlayerConfiguration;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

// view contract for item fragments driven by a BaseItemPresenter
public interface BaseItemMvpView extends MvpView {

    void navigateToCompetitionHub(Item item);

    void showAlertFirstNotificationSet();

    void navigateToBrowser(Item item, String accessToken);

    void sendEMail(String sender, String subject, String bodyMail);

    void navigateToCompetitionHubFilter(Item item);

    void showVideoAlertLive(Item item);

    /**
     * The fragment's implementation sends a tracking start event before opening the player.
     */
    void navigateToDiva(VideoPlayerConfiguration configuration);

    void navigatoToLogin();

    void navigatoToLiveSchedule(Item item);

    void navigatoToOnBoarding();

    /**
     * Implemented as a non-cancelable dialog rather than a screen change.
     */
    void navigatoToGeoLock();

    void navigateToOperationNotAllowed();

    void hideImmediateStandardLoading();

    void hideNoDataFound();

    void showNoDataFound();
}
