/*
 * Sets up a screen with a toolbar and a left navigation drawer holding the menu fragment. onCreate
 * inflates the drawer layout and creates the drawer frame. It then puts the toolbar at the top of
 * the app bar and wires its navigation icon to toggle the drawer. Finally it adds the menu
 * fragment, built from the Item extra, into that frame. Back presses and the home option close or
 * toggle the drawer through the same DrawerLayout.
 */
package com.renrovo.ott.solution.android.ui.base.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrovo.im.ott.android.common.ott_imcl_drawer.interfaces.OttImclDrawerSlideListener;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.menu.MenuFragment;
import com.renrovo.ott.solution.android.widgets.CustomFontTabLayout;

/**
 *
 * Activity with a toolbar and an integrated left navigation drawer
 * hosting the menu fragment
 *
 */

public abstract class BaseDrawerActivity extends BaseToolbarActivity implements OttImclDrawerSlideListener {

    /**
     * Intent extra key for the serializable Item that is handed to the menu fragment.
     */
    public static final String ITEM_KEY = "item";

    public DrawerLayout mDrawerLayout;
    public FrameLayout mLeftFrame;

    public CustomFontTabLayout mTabLayout;
    public View mTabLayoutBkg;
    public LinearLayout mAppBarContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.maindrawer);

        mTabLayout = (CustomFontTabLayout) findViewById(R.id.tab_layout);

        mAppBarContent = (LinearLayout) findViewById(R.id.appbar_content);

        mTabLayoutBkg = findViewById(R.id.tab_layout_bkg);

        // Must run after mDrawerLayout is assigned, since addLeftFrame checks it and adds the new
        // frame into it.
        addLeftFrame();

        LinearLayout.LayoutParams lpToolbar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the toolbar above whatever the layout already holds in the app bar content.
        mAppBarContent.addView(mToolBarView, 0, lpToolbar);

        mToolBar.setNavigationIcon(R.drawable.ic_menu);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDrawerVisible is also true while the drawer is partly slid out, so a tap
                // during a slide closes it instead of reopening it.
                if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                    closeLeftDrawerFrame();
                } else {
                    try {
                        // The soft keyboard is hidden before opening so it does not cover the
                        // drawer. A failure is logged and the drawer stays closed.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        openLeftDrawerFrame();
                    } catch (Exception ex) {
                        Log.e(getClass().getSimpleName(), ex.getMessage());
                    }
                }
            }
        });

        this.setToolbarBackground(ContextCompat.getColor(this, R.color.toolbar_fill_bkg_color));
        // The toolbar gets its fill colour but starts fully transparent.
        this.setToolbarBackgroundAlpha(0.0f);

        Bundle bundle = savedInstanceState;
        // Passing the saved state means the menu fragment is added only on first creation; after
        // recreation the restored fragment is kept.
        setLeftFragment(MenuFragment.newInstance((Item)getIntent().getSerializableExtra(ITEM_KEY)), bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled. It reports true even when there is no drawer layout, and
        // every other item returns false without reaching the superclass.
        boolean successFullyManaged = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mDrawerLayout != null) {
                    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.closeDrawers();
                    } else {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
                successFullyManaged = true;
                break;
            default:
                break;
        }

        return successFullyManaged;
    }

    @Override
    public void onDrawerSlide(float v) {

    }

    /*
     * While the drawer is open, backPress is managed by closing the drawer
     */
    @Override
    public void onBackPressed() {
        if (!closeDrawer()) {
            super.onBackPressed();
        }
    }

    /*
     * If the drawer is open then close it.
     * @return true when the drawer was open and is being closed
     */
    public Boolean closeDrawer() {
        Boolean drawerClosed = false;

        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerClosed = true;
            closeLeftDrawerFrame();
        }

        return drawerClosed;
    }

    public void setLeftFragment(Fragment pFragment, Bundle savedInstanceState) {
        setDrawerFrame(mLeftFrame, pFragment, savedInstanceState);
    }

    public void closeLeftDrawerFrame() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    public void openLeftDrawerFrame() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Builds the drawer panel in code. The fixed id lets fragment transactions target it, the
     * width comes from a dimension resource, and START gravity makes DrawerLayout treat it as the
     * left drawer. It returns null when the layout has no drawer.
     */
    private FrameLayout addLeftFrame() {
        if (mDrawerLayout != null) {
            mLeftFrame = new FrameLayout(this);
            mLeftFrame.setId(R.id.left_frame);
            int panelWith = getResources().getDimensionPixelSize(R.dimen.ott_imcl_drawer_width);
            DrawerLayout.LayoutParams layoutparams = new android.support.v4.widget.DrawerLayout.LayoutParams(panelWith, DrawerLayout.LayoutParams.MATCH_PARENT);
            layoutparams.gravity = Gravity.START;
            mLeftFrame.setLayoutParams(layoutparams);

            mDrawerLayout.addView(mLeftFrame);
        } else {
            mLeftFrame = null;
        }
        return mLeftFrame;

    }

    private void setDrawerFrame(FrameLayout frame, Fragment pFragment, Bundle savedInstanceState) {
        // Nothing is added for a null fragment, or when state is being restored and the fragment
        // manager brings back the earlier fragment.
        if (pFragment != null && savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(frame.getId(), pFragment)
                    .commit();

        }
    }

}
