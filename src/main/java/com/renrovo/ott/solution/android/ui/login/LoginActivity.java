/*
 * Opened through getCallingIntent, it adds a LoginFragment on first creation and plays its own
 * enter and exit animations when it finishes.
 */
package com.renrovo.ott.solution.android.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

/**
 * Phone login, full screen. The tablet one is LoginTabletActivity.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    public static Intent getCallingIntent(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After a recreation the restored one is
        // kept.
        if (savedInstanceState == null) {
            replaceFragment(LoginFragment.newInstance());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish, so these animations replace the default ones for this
        // close.
        overridePendingTransition(R.anim.ott_imcl_stable, R.anim.slide_down);
    }
}
