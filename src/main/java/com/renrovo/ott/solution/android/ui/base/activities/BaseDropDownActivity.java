/*
 * Sets up a screen with a toolbar and a menu that drops down from the top. After the first layout
 * pass, the menu frame is moved up by the full height of the root view so it sits out of sight.
 * The toolbar's navigation icon, and the back key, animate the menu between that hidden offset and
 * zero. Whether the menu counts as open is decided only by comparing its translationY with the
 * negative of the stored height.
 */
package com.renrovo.ott.solution.android.ui.base.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.menu.MenuFragment;
import com.renrovo.ott.solution.android.widgets.CustomFontTabLayout;

/**
 *
 * Activity with a toolbar and an integrated drop-down menu
 * that slides in from the top
 *
 */

public abstract class BaseDropDownActivity extends BaseToolbarActivity {

    public static final String ITEM_KEY = "item";

    private View mRootView;
    private FrameLayout mMenuFrame;
    public CustomFontTabLayout mTabLayout;
    public View mTabLayoutBkg;
    public LinearLayout mAppBarContent;

    /**
     * Root view height in pixels, stored after the first layout pass. It stays 0 until then, and
     * -mViewHeight is the hidden position.
     */
    private float mViewHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dropdown);

        mRootView = findViewById(R.id.activity_container);

        mMenuFrame = (FrameLayout) findViewById(R.id.menu_frame);

        mTabLayout = (CustomFontTabLayout) findViewById(R.id.tab_layout);

        mAppBarContent = (LinearLayout) findViewById(R.id.appbar_content);

        mTabLayoutBkg = findViewById(R.id.tab_layout_bkg);

        // Heights are only known after layout, so this is posted. For example, a 1920 px root
        // moves the frame to -1920, and it is made visible only once it is out of sight.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                mViewHeight = mRootView.getHeight();
                mMenuFrame.setTranslationY(-mViewHeight);
                mMenuFrame.setVisibility(View.VISIBLE);
            }
        });

        LinearLayout.LayoutParams lpToolbar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppBarContent.addView(mToolBarView, 0, lpToolbar);

        mToolBar.setNavigationIcon(R.drawable.ic_menu);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any position other than fully hidden counts as open, including mid-animation.
                // Before measurement, translation and -mViewHeight are both 0, so the menu counts
                // as closed.
                if (mMenuFrame.getTranslationY() != -mViewHeight) {
                    hideDropDown();
                } else {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        showDropDown();
                    } catch (Exception ex) {
                        Log.e(getClass().getSimpleName(), ex.getMessage());
                    }
                }
            }
        });

        this.setToolbarBackground(ContextCompat.getColor(this, R.color.toolbar_fill_bkg_color));
        this.setToolbarBackgroundAlpha(0.0f);

        setDropDownFragment(MenuFragment.newInstance((Item)getIntent().getSerializableExtra(ITEM_KEY)), savedInstanceState);
    }

    public void setDropDownFragment(Fragment pFragment, Bundle savedInstanceState) {
        // The fragment is added only on first creation; on restore the fragment manager brings
        // back the earlier one.
        if (pFragment != null && savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.menu_frame, pFragment)
                    .commit();

        }
    }

    public void showDropDown() {
        // It animates from the current position rather than from the hidden one, so a menu caught
        // mid-hide reverses smoothly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mMenuFrame, "translationY", mMenuFrame.getTranslationY(), 0);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.start();
    }

    public void hideDropDown() {
        // Skipped before measurement, because the target would be 0, which would show the menu
        // instead of hiding it.
        if (mViewHeight != 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mMenuFrame, "translationY", mMenuFrame.getTranslationY(), -mViewHeight);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            animator.start();
        }
    }

    /*
     * After dropDown is opened, backPress is managed by closing the dropDown
     */
    @Override
    public void onBackPressed() {
        // The same open test as the navigation icon: back hides an open or moving menu and
        // otherwise falls through to the default behaviour.
        if (mMenuFrame.getTranslationY() != -mViewHeight) {
            hideDropDown();
        } else {
            super.onBackPressed();
        }
    }

}
