/*
 * Shows onboarding in a title-less tablet window narrower than the screen and adds the onboarding
 * fragment for the type carried in the intent. It also slides the window down when it closes.
 * getCallingIntent builds the intent that starts it.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;

public class OnBoardingTabletActivity extends OnBoardingBaseActivity {

    private static final String TAG = OnBoardingTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context, OnBoardingType onBoardingType) {
        Intent i = new Intent(context, OnBoardingTabletActivity.class);
        return addCallingIntentParams(i, onBoardingType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features must be set before any content
        // is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width less the side-margin dimension; for example, 1200 px minus
        // 96 px gives 1104 px.
        params.width = OttImclUiUtility.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.login_dialog_side_margin);
        getWindow().setAttributes(params);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            OnBoardingType onBoardingType = getOnBoardingTypeFromIntent();
            replaceFragment(OnBoardingFragment.newInstance(onBoardingType));
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the slide-down animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }

}
