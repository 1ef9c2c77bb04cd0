/*
 * Hosts the onboarding screen. getCallingIntent builds an Intent carrying the OnBoardingType
 * extra, onCreate reads that extra back and shows an OnBoardingFragment for it, and closing plays
 * a slide-down exit animation.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;

public class OnBoardingActivity extends OnBoardingBaseActivity {

    private static final String TAG = OnBoardingActivity.class.getSimpleName();

    /**
     * Callers should use this so the extra is stored under the key getOnBoardingTypeFromIntent
     * reads.
     */
    public static Intent getCallingIntent(Context context, OnBoardingType onBoardingType) {
        Intent intent = new Intent(context, OnBoardingActivity.class);
        return OnBoardingBaseActivity.addCallingIntentParams(intent, onBoardingType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment restored from saved state is kept rather than replaced with a
        // fresh one.
        if (savedInstanceState == null) {
            OnBoardingType onBoardingType = getOnBoardingTypeFromIntent();
            replaceFragment(OnBoardingFragment.newInstance(onBoardingType));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the transition applies to this closing activity.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }
}
