/*
 * Base fragment for screens that list content items, implementing the view contract that a
 * BaseItemPresenter calls back. Item clicks go to the presenter. Its navigation callbacks mostly
 * hand off to Navigator, while the geo-lock and operation-not-allowed dialogs are built here. Two
 * scroll listeners, one for RecyclerView and one for NestedScrollView, turn the scroll offset into
 * toolbar, tab and HomeFragment paging state through the shared manageAlpha. The nested one also
 * moves parallax images. A tracking start is sent before the player opens and a stop on every
 * resume.
 */
package com.renrovo.ott.solution.android.ui.base.item;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.renrovo.ott.solution.android.Constants;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.player.VideoPlayerConfiguration;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDrawerActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDropDownActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;
import com.renrovo.ott.solution.android.ui.home.HomeFragment;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxImageView;

import javax.inject.Inject;

/**
 * T is the presenter type behind the inherited mPresenter, which receives Item clicks. Subclasses
 * inherit the view callbacks, both scroll listener classes and the zoom helper.
 */
public class BaseItemFragment<T extends BaseItemPresenter> extends BaseMvpFragment<T> implements BaseItemMvpView, ItemAdapterListener {

    /**
     * Filled by BaseItemFragment_MembersInjector. It records which image urls were already zoomed,
     * so the zoom animation can run once per url when an item asks for that check.
     */
    @Inject
    protected ImageUtils mImageUtils;
    @Nullable
    @BindView(R.id.no_data_found)
    View mNoDataFound;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the player (the screen also resumes when first shown): the heartbeat stops.
        trackCustom(Constants.CUSTOM_TRACKING_DIVA_STOP);
    }

    // hook for subclasses to reload their content
    public void reloadData() {}

    // hook for subclasses, called when the fragment becomes visible
    public void fragmentIsVisible() {}

    /**
     * The presenter picks the reaction, and the navigate and show methods below are what it can
     * call back.
     */
    @Override
    public void onItemClick(Item item) {
        mPresenter.onItemClick(item);
    }

    /**
     * The position-based callback only writes a debug log; Item clicks go through the other
     * overload.
     */
    @Override
    public void onItemClick(int position) {
        Log.d("Click", "Click");
    }

    /**
     * Assumes the host activity is a BaseActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void hideImmediateStandardLoading() {
        ((BaseActivity) getActivity()).hideImmediateLoading();
    }

    @Override
    public void navigateToCompetitionHub(Item item) {
        Navigator.launchCompetitionHub(this, item);
    }

    @Override
    public void navigateToBrowser(Item item, String accessToken) {
        Navigator.launchBrowser(this, item, accessToken);
    }

    @Override
    public void sendEMail(String sender, String subject, String bodyMail) {
        Navigator.sendEmail(this, sender, subject, bodyMail);
    }

    @Override
    public void showAlertFirstNotificationSet() {
        Navigator.showFirstLocalNotificationSet(this);
    }

    @Override
    public void navigateToCompetitionHubFilter(Item item) {
        Navigator.launchCompetitionHubFilter(this, item);
    }

    @Override
    public void showVideoAlertLive(Item item) {
        Navigator.showVideoAlertLive(this, item);
    }

    @Override
    public void navigateToDiva(VideoPlayerConfiguration videoPlayerConfiguration) {
        // The heartbeat follows the player's events from here until this screen resumes.
        trackCustom(Constants.CUSTOM_TRACKING_DIVA_START);
        Navigator.navigateToDiva(this, videoPlayerConfiguration, getContext());
    }

    @Override
    public void navigatoToLogin() {
        Navigator.launchLogin(this);
    }

    @Override
    public void navigatoToLiveSchedule(Item item) {
        Navigator.launchLiveSchedule(this, item);
    }

    @Override
    public void navigatoToOnBoarding() {
        Navigator.launchOnBoarding(this, OnBoardingType.PROMPT);
    }

    /**
     * Shows a non-cancelable dialog in place. Its single positive button only dismisses it, so the
     * user stays on this screen.
     */
    @Override
    public void navigatoToGeoLock() {
        // replace swaps every "#1" in the message resource for the app name, not only the first
        // occurrence.
        String message = getContext().getString(R.string.alertdialog_geolock_message).replace("#1", getContext().getString(R.string.app_name));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alertdialog_geolock_title);
        builder.setMessage(message).setCancelable(false);
        builder.setPositiveButton(R.string.alertdialog_geolock_positive_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same non-cancelable, single-button pattern as the geo-lock dialog, with fixed title, message
     * and button resources.
     */
    @Override
    public void navigateToOperationNotAllowed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.alerttitle_operation_not_allowed);
        builder.setMessage(R.string.alertmessage_operation_not_allowed).setCancelable(false);
        builder.setPositiveButton(R.string.alertmessage_button_positive_operation_not_allowed, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void hideNoDataFound() {
        if (mNoDataFound != null)
            mNoDataFound.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataFound() {
        if (mNoDataFound != null)
            mNoDataFound.setVisibility(View.VISIBLE);
    }


    /**
     * For RecyclerView screens. The absolute offset is read on each event instead of summing dy,
     * so the value does not depend on every delta arriving.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Last vertical offset in pixels, overwritten on each scroll event.
         */
        int overallYScroll = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            overallYScroll = recyclerView.computeVerticalScrollOffset();
            // 255 pixels of scroll fade the toolbar fully in. For example, offset 128 gives about
            // 0.5, and offsets above 255 give values over 1 that manageAlpha clamps.
            float alpha = overallYScroll / 255f;

            manageAlpha(alpha);

            // title and logo fade once the scroll passes the threshold
            float alphaTitle = 0;
            // The threshold is read from the enclosing fragment's mContext on every event.
            int minScrollYForShowingTitle = mContext.getResources().getDimensionPixelSize(R.dimen.toolbarThresholdAlpha);

            // The title reaches full opacity 200 pixels past the threshold. For example, threshold
            // 100 and offset 200 give 0.5, and at or below the threshold it stays 0, which leaves
            // the logo fully visible.
            if (overallYScroll > minScrollYForShowingTitle)
                alphaTitle = (float) (overallYScroll - minScrollYForShowingTitle) / 200f;

            manageAlphaForTitle(alphaTitle);
        }
    }

    // alpha is clamped to 1; the tab layout is interactive only while fully opaque
    private void manageAlpha(float alpha) {
        // The host must be a BaseToolbarActivity, or the toolbar cast below throws.
        if (alpha > 1) alpha = 1;

        ((BaseToolbarActivity) getActivity()).setToolbarBackgroundAlpha(alpha);

        // Stays null for hosts that are neither drop-down nor drawer activities, so tab handling
        // is skipped for them.
        TabLayout tabLayout = null;

        if (getActivity() instanceof BaseDropDownActivity) {
            tabLayout = ((BaseDropDownActivity) getActivity()).mTabLayout;
            tabLayout.setAlpha(1 - alpha);
        } else if (getActivity() instanceof BaseDrawerActivity) {
            tabLayout = ((BaseDrawerActivity) getActivity()).mTabLayout;
            tabLayout.setAlpha(1 - alpha);
        }

        // Tab alpha is 1 - alpha, so any scroll away from the top (alpha above 0) makes the tabs
        // unclickable, and only alpha 0 re-enables them.
        if (tabLayout != null) {
            if (tabLayout.getAlpha() < 1)
                disableTabLayout(tabLayout);
            else
                enableTabLayout(tabLayout);
        }

        // The HomeFragment is found by tag. Its paging switches at the same point as the tabs: off
        // once scrolled, back on at the top.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null && fragment instanceof HomeFragment) {
            if (alpha > 0)
                ((HomeFragment) fragment).disablePaging();
            else
                ((HomeFragment) fragment).enablePaging();
        }
    }

    /**
     * Title and logo cross-fade. The title takes the clamped value and the logo its complement, so
     * 0.3 gives title 0.3 and logo 0.7.
     */
    private void manageAlphaForTitle(float alphaT) {
        if (alphaT > 1) alphaT = 1;

        ((BaseToolbarActivity) getActivity()).setToolbarTitleAlpha(alphaT);
        ((BaseToolbarActivity) getActivity()).setToolbarLogoAlpha(1 - alphaT);
    }

    /**
     * For NestedScrollView screens. scrollY is already absolute, so the same 255-pixel fade
     * applies. Unlike the RecyclerView listener, this one leaves title and logo alpha untouched.
     */
    public class CustomScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            float alpha = scrollY / 255f;

            manageAlpha(alpha);

            //per il parallax movimento img
            if (nestedScrollView.getChildCount() > 0) {
                // The search starts at the scroll view's content root, which this cast assumes is
                // a ViewGroup.
                ViewGroup parent = (ViewGroup) nestedScrollView.getChildAt(0);

                searchParallaxRecursively(parent);
            }
        }

        /**
         * Depth-first walk matching the exact ParallaxImageView class, so subclasses are skipped.
         * The return leaves only the current level, and an enclosing level keeps scanning its
         * remaining siblings, so images in other branches can also be translated.
         */
        private void searchParallaxRecursively(ViewGroup parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof ViewGroup) {
                    searchParallaxRecursively((ViewGroup) v);
                } else if (v != null && v.getClass() == ParallaxImageView.class)
                {
                    //trovato
                    ParallaxImageView img = (ParallaxImageView) v;
                    img.doTranslate();
                    return;
                }
            }
        }
    }

    /**
     * The tabs sit in the TabLayout's first child, assumed to be a LinearLayout strip. Disabling
     * the strip and making each tab unclickable blocks taps while the tabs are faded.
     */
    private void disableTabLayout(TabLayout tabLayout) {
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        tabStrip.setEnabled(false);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(false);
        }
    }

    /**
     * Reverse of disableTabLayout, used once the tabs are fully opaque again.
     */
    private void enableTabLayout(TabLayout tabLayout) {
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        tabStrip.setEnabled(true);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(true);
        }
    }

    /**
     * Subclasses call this to zoom the parallax image inside a scroll container's first child. An
     * empty container is ignored.
     */
    protected void animateZoomImage(ViewGroup scrollview, Item item) {
        if (scrollview.getChildCount() > 0) {
            ViewGroup parent = (ViewGroup) scrollview.getChildAt(0);
            searchParallaxRecursivelyAndAnimate(parent, item);
        }
    }

    /**
     * Same walk and return-per-level behavior as the listener's search, but each matched image is
     * zoomed or set to its final state.
     */
    private void searchParallaxRecursivelyAndAnimate(ViewGroup parent, Item item) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof ViewGroup) {
                searchParallaxRecursivelyAndAnimate((ViewGroup) v, item);
            } else if (v != null && v.getClass() == ParallaxImageView.class)
            {
                // the image url is stored as the tag of the parent view
                View divForTag = (View) v.getParent();
                String tag = (String)divForTag.getTag();
                boolean startAnimation = true;

                // With the check on, the first visit to a url zooms and records it, and later
                // visits skip the animation. For example, url A shown twice zooms once. With the
                // check off, every call zooms. A null tag never zooms.
                if (item.isZoomAnimationCheckEnabled) {
                    startAnimation = !mImageUtils.isAreadyZoomed(tag);
                    mImageUtils.addUrlToAlreadyZoomed(tag);
                }

                //trovato
                if (tag != null && startAnimation) {
                    ParallaxImageView rec = (ParallaxImageView) v;
                    rec.zoomImage();
                } else {
                    // Jumps straight to the zoomed end state without animating.
                    ParallaxImageView rec = (ParallaxImageView) v;
                    rec.setAlreadyZoomed();
                }

                return;
            }
        }
    }
}
