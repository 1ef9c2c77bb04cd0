/*
 * Tablet login screen shown as a window without a title bar. The window is sized to the screen
 * width minus a side margin, and its height keeps the window's default. It takes no extras, adds
 * the login fragment only on first creation and closes with a slide-down transition.
 */
package com.renrovo.ott.solution.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

public class LoginTabletActivity extends BaseActivity {
    private static final String TAG = LoginTabletActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context) {
        Intent i = new Intent(context, LoginTabletActivity.class);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate, since window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = OttImclUiUtility.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.login_dialog_side_margin);
        getWindow().setAttributes(params);

        if (savedInstanceState == null) {
            replaceFragment(LoginFragment.newInstance());
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
