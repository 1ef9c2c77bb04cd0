/*
 * Adds onboarding, login and scroll-down clicks to the base item adapter callbacks;
 * WatchNowFragment implements them.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;

public interface WatchNowItemAdapterListener extends ItemAdapterListener {

    void onOnboardingClick();
    void onLoginClick();
    void onArrowDownClick();
}
