/*
 * Calls OnBoardingPresenter can make on its view: toggling the login button, setting up and
 * loading the onboarding engine with config, user JSON and custom data, and closing the screen.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import com.renrovo.ott.solution.android.data.models.config.OnBoardingConfig;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;
import com.google.gson.JsonElement;

import java.util.HashMap;

public interface OnBoardingMvpView extends MvpView {

    void showLoginButton();

    void hideLoginButton();

    void initOnBoarding(OnBoardingConfig config);

    void loadOnBoarding(JsonElement user);

    void setCustomData(HashMap<String, String> customData);

    void closeOnBoarding();
}
