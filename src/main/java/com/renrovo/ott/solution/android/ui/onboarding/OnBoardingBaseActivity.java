/*
 * Shared base for onboarding activities that stores an OnBoardingType as a serializable Intent
 * extra under ONBOARDING_TYPE_KEY and reads it back.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.content.Intent;

import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class OnBoardingBaseActivity extends BaseActivity {

    public static final String ONBOARDING_TYPE_KEY = "OnBoardingType_key";

    public static Intent addCallingIntentParams(Intent intent, OnBoardingType type) {
        intent.putExtra(ONBOARDING_TYPE_KEY, type);
        return intent;
    }

    public OnBoardingType getOnBoardingTypeFromIntent() {
        // Returns null when the extra was never set; the cast assumes that anything stored under
        // this key is an OnBoardingType.
        return (OnBoardingType) getIntent().getSerializableExtra(ONBOARDING_TYPE_KEY);
    }
}
