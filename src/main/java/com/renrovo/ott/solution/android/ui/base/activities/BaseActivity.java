/*
 * Gives the app's activities shared behaviour. onCreate sets isTablet and the base layout, the
 * lifecycle callbacks forward to TrackingManager, replaceFragment swaps the fragment in
 * content_frame, and the three loading methods share one lazily created overlay view.
 */
package com.renrovo.ott.solution.android.ui.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.R;

/**
 * Base of the app's activities: one fragment in R.id.content_frame (layouts that subclasses set
 * instead keep that container), the standard loading over the whole screen, phone or tablet, and
 * the activity lifecycle handed to the trackers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Public and writable; it is false until onCreate runs, so read it only after that.
     */
    public boolean isTablet;

    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = getResources().getBoolean(R.bool.isTablet);
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume is reported after super.onResume and pause before super.onPause, so tracking sees
        // only the period while the activity is resumed.
        TrackingManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        TrackingManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TrackingManager.getInstance().onNewIntent(this, intent);
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * Any fragment already in content_frame is removed; commit() runs later, not at once, and
     * throws IllegalStateException after the activity's state is saved.
     */
    public void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment, tag)
                .commit();
    }

    /**
     * Shows the standard loading over the screen, whatever layout the activity has.
     */
    public void showLoading() {
        // Created once, on first use, and added as the last child of android.R.id.content, so it
        // draws over whatever layout the activity has set.
        if (mLoadingView == null) {
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            mLoadingView = getLayoutInflater().inflate(R.layout.view_standard_loading, root, false);
            root.addView(mLoadingView);
        }
        // Cancelling drops a running fade-out together with its end action, so a hide in progress
        // cannot set the view to GONE right after this show.
        mLoadingView.animate().cancel();
        mLoadingView.setAlpha(1f);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the standard loading out.
     */
    public void hideLoading() {
        // Does nothing before the first showLoading or when already hidden; the view stays VISIBLE
        // while fading and becomes GONE only when the fade finishes.
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.animate()
                    .alpha(0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * No fade here; the running animation is cancelled first so its end action cannot fire later.
     */
    public void hideImmediateLoading() {
        if (mLoadingView != null) {
            mLoadingView.animate().cancel();
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
