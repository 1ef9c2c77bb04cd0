/*
 * Splash view contract that adds only navigation to the home menu item.
 */
package com.renrovo.ott.solution.android.ui.splash;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

public interface SplashMvpView extends MvpView {

    void navigateToHome(Item home);

}
