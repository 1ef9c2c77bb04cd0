/*
 * Makes the window full screen before anything is shown, then adds SplashFragment on first
 * creation only, so a restored activity keeps its restored fragment.
 */
package com.renrovo.ott.solution.android.ui.splash;

import android.os.Bundle;
import android.view.WindowManager;

import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;

/**
 * The launcher: a full-screen splash that loads what the app needs and then opens home.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (savedInstanceState == null) {
            replaceFragment(SplashFragment.newInstance());
        }
    }
}
