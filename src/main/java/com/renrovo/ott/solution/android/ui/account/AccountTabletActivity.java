/*
 * Tablet form of the account screen, shown as a window with no title bar that is narrower than the
 * screen. It computes the window width, then, only on first creation, adds the account fragment
 * for the onboarding section read from the launch intent. On finish it uses the same slide-down
 * exit as the phone screen.
 */
package com.renrovo.ott.solution.android.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingBaseActivity;

public class AccountTabletActivity extends OnBoardingBaseActivity {

    private static final String TAG = AccountTabletActivity.class.getSimpleName();

    public static
    Intent getCallingIntent(Context context, OnBoardingType onBoardingSection) {
        Intent i = new Intent(context, AccountTabletActivity.class);
        return addCallingIntentParams(i, onBoardingSection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The margin is subtracted once, not once per side. For example, a 1200 px screen and a
        // 100 px margin give a 1100 px window.
        layoutParams.width = OttImclUiUtility.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.login_dialog_side_margin);
        getWindow().setAttributes(layoutParams);

        // The fragment is skipped on recreation because the fragment manager restores the one
        // already added.
        if(savedInstanceState == null) {
            final OnBoardingType onBoardingTypeFromIntent = this.getOnBoardingTypeFromIntent();
            replaceFragment(AccountFragment.newInstance(onBoardingTypeFromIntent));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
