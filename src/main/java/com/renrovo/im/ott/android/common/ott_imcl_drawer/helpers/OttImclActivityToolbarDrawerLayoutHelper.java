/*
 * Turns an OttImclBaseActivity into a screen with an optional toolbar and two side drawers.
 * newInstance registers the helper with the activity as a proxy. setupDrawer replaces the
 * activity's content view with the drawer layout and adds a start (left) frame and an end (right)
 * frame, both locked closed. setLeftFragment and setRightFragment then unlock a frame and put a
 * fragment in it. setupDrawer must run before the fragment setters and the open or close methods,
 * since they use the layout and frames it creates. The home menu item toggles the start drawer,
 * and toggleRightDrawerFrame toggles the end one.
 */
package com.renrovo.im.ott.android.common.ott_imcl_drawer.helpers;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renrovo.im.ott.android.common.ott_imcl.activities.OttImclBaseActivity;
import com.renrovo.im.ott.android.common.ott_imcl.interfaces.OttImclActivityProxyInterface;
import com.renrovo.im.ott.android.common.ott_imcl_drawer.R;
import com.renrovo.im.ott.android.common.ott_imcl_drawer.effects.OttImclDrawerEffect;
import com.renrovo.im.ott.android.common.ott_imcl_drawer.interfaces.OttImclDrawerSlideListener;

/**
 * Class that manage a left and a right drawer with a Toolbar above main body
 */
public class OttImclActivityToolbarDrawerLayoutHelper implements OttImclActivityProxyInterface {

    private OttImclBaseActivity mActivity;
    /**
     * Stays null until setupDrawer finds the drawer layout in the inflated content view.
     */
    public DrawerLayout mDrawerLayout;
    public FrameLayout mLeftFrame;
    public FrameLayout mRightFrame;


    /**
     * The constructor is private, so this is the only way to build the helper, and each instance
     * is passed to the activity's addProxy before it is returned.
     */
    public static OttImclActivityToolbarDrawerLayoutHelper newInstance(OttImclBaseActivity activity){
        OttImclActivityToolbarDrawerLayoutHelper mInstance = new OttImclActivityToolbarDrawerLayoutHelper(activity);
        mInstance.mActivity.addProxy(mInstance);
        return mInstance;
    }

    private OttImclActivityToolbarDrawerLayoutHelper(OttImclBaseActivity activity) {
        this.mActivity = activity;
    }


    public void setupDrawer(View toolbarView){
        setupDrawer(false, toolbarView);
    }

    public void setupDrawer(Boolean disableDrawerToggle, View toolbarView){
        setupDrawer(disableDrawerToggle, toolbarView, null, OttImclDrawerEffect.NONE);
    }

    public void setupDrawer(Boolean disableDrawerToggle, View toolbarView, OttImclDrawerSlideListener ottImclDrawerSlideListener, OttImclDrawerEffect effect ){
        // This must come before the findViewById calls, because the drawer and content container
        // only exist once this layout is set; calling setupDrawer again rebuilds the views and
        // adds fresh frames.
        mActivity.setContentView(R.layout.ott_imcl_activity_toolbar_drawer_layout);

        mDrawerLayout = (DrawerLayout) mActivity.findViewById(R.id.maindrawer);

        addLeftFrame();

        addRightFrame();

        // A null toolbarView just skips the toolbar; the drawers are still set up.
        if(toolbarView != null) {
            RelativeLayout contentContainer = (RelativeLayout) mActivity.findViewById(R.id.content_container);
            android.widget.RelativeLayout.LayoutParams containerParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the toolbar to the top of the content container at full width and wrapped
            // height.
            containerParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            contentContainer.addView(toolbarView, containerParam);
        }
    }

    private FrameLayout addLeftFrame(){

        // Without a drawer layout or activity the field is cleared to null, so a later
        // setLeftFragment would have no frame to use.
        if(mDrawerLayout != null && mActivity != null) {
            mLeftFrame = new FrameLayout(mActivity);
            // The fixed id is the container id used by the fragment transaction in
            // setLeftFragment, so a fragment restored after recreation lands in the same frame.
            mLeftFrame.setId(R.id.left_frame);
            // The width comes from a dimension resource in pixels; the right frame reads a
            // different dimension, so the two panels can differ in width.
            int panelWith = mActivity.getResources().getDimensionPixelSize(R.dimen.ott_imcl_drawer_width);

            DrawerLayout.LayoutParams layoutparams = new DrawerLayout.LayoutParams(panelWith, DrawerLayout.LayoutParams.MATCH_PARENT);
            layoutparams.gravity = Gravity.START;
            mLeftFrame.setLayoutParams(layoutparams);

            mDrawerLayout.addView(mLeftFrame);

            // The empty drawer starts locked closed so it cannot be swiped open until
            // setLeftFragment unlocks it.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mLeftFrame);
        }else{
            mLeftFrame = null;
        }
        return mLeftFrame;
    }


    private FrameLayout addRightFrame(){

        if(mDrawerLayout != null && mActivity != null) {
            mRightFrame = new FrameLayout(mActivity);
            mRightFrame.setId(R.id.right_frame);
            int panelWith = mActivity.getResources().getDimensionPixelSize(R.dimen.ott_imcl_right_drawer_panel_width);

            DrawerLayout.LayoutParams layoutparams = new DrawerLayout.LayoutParams(panelWith, DrawerLayout.LayoutParams.MATCH_PARENT);
            layoutparams.gravity = Gravity.END;
            mRightFrame.setLayoutParams(layoutparams);

            mDrawerLayout.addView(mRightFrame);

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mRightFrame);
        }else{
            mRightFrame = null;
        }

        return mRightFrame;
    }


    public void setLeftFragment(Fragment pFragment, Bundle savedInstanceState){
        if(pFragment != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mLeftFrame);
            // On recreation the fragment manager restores fragments it added before, so adding
            // again only on a fresh start avoids a duplicate in the frame.
            if (savedInstanceState == null) {
                mActivity.getSupportFragmentManager().beginTransaction().add(mLeftFrame.getId(), pFragment).commit();
            }
        }
    }


    public void setRightFragment(Fragment pFragment, Bundle savedInstanceState){
        if(pFragment != null){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mRightFrame);
            if(savedInstanceState == null){
                mActivity.getSupportFragmentManager().beginTransaction().add(mRightFrame.getId(),pFragment).commit();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only android.R.id.home is handled; it is reported as consumed even when no drawer layout
        // exists, and every other item returns false.
        boolean returnValue = false;
        if (item.getItemId() == android.R.id.home){
            if(mDrawerLayout != null){
                if(mDrawerLayout.isDrawerOpen(Gravity.START)){
                    // closeDrawers closes every open drawer, so an open end drawer is closed here
                    // too.
                    mDrawerLayout.closeDrawers();
                }else{
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * This and the three methods below need setupDrawer to have run first, as they call
     * mDrawerLayout directly.
     */
    public void closeLeftDrawerFrame(){
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    public void openLeftDrawerFrame(){
        mDrawerLayout.openDrawer(Gravity.START);
    }

    public void closeRightDrawerFrame(){
        mDrawerLayout.closeDrawer(Gravity.END);
    }

    public void openRightDrawerFrame(){
        mDrawerLayout.openDrawer(Gravity.END);
    }

    public void toggleRightDrawerFrame(){
        if(mDrawerLayout != null){
            if(mDrawerLayout.isDrawerOpen(Gravity.END)){
                // As with the home toggle, closing uses closeDrawers, so an open start drawer also
                // closes.
                mDrawerLayout.closeDrawers();
            }else{
                mDrawerLayout.openDrawer(Gravity.END);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }
}
