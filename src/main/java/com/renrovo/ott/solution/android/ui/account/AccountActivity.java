/*
 * Hosts the account fragment full screen for the onboarding section carried in its launch intent.
 * On first creation it adds a fragment for that section, and on finish it slides the screen down.
 */
package com.renrovo.ott.solution.android.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingBaseActivity;

public class AccountActivity extends OnBoardingBaseActivity {

    private static final String TAG = AccountActivity.class.getSimpleName();
    
    /**
     * Builds the launch intent, letting the base class attach the onboarding section that
     * getOnBoardingTypeFromIntent later reads back.
     */
    public static
    Intent getCallingIntent(Context context, OnBoardingType onBoardingSection) {
        Intent i = new Intent(context, AccountActivity.class);
        return addCallingIntentParams(i, onBoardingSection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the one already added, and adding again would stack a second copy.
        if(savedInstanceState == null) {
            final OnBoardingType onBoardingTypeFromIntent = this.getOnBoardingTypeFromIntent();
            replaceFragment(AccountFragment.newInstance(onBoardingTypeFromIntent));
        }


    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this pair replaces the default close animation: the screen
        // below stays put while this one slides down.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

    @Override
    public void overridePendingTransition(final int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }
}
