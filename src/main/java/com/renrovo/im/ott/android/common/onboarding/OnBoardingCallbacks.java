/*
 * Receives events from an embedded onboarding flow: login data, completion status, JSON errors and
 * analytics, network failures, and requests to show or hide loading.
 */
package com.renrovo.im.ott.android.common.onboarding;

import com.renrovo.im.ott.android.common.onboarding.models.NetworkErrorType;
import com.google.gson.JsonElement;

public interface OnBoardingCallbacks {
    public void onLoginComplete(String appData);
    public void onOnboardingFinish(boolean success);
    void onError(JsonElement e);
    void onNetworkError(NetworkErrorType networkError);
    void showOnboardingLoading();
    void hideOnboardingLoading();
    void trackAnalytics(JsonElement analytics);
}
