/*
 * Builds the shared toolbar for activities that extend this class, and lets subclasses switch
 * between a title and a logo, fade or hide its parts, and show a calendar button with an optional
 * count badge. onCreate inflates the toolbar layout, finds its child views, registers the toolbar
 * as the support action bar and hides the calendar item, so every other method depends on onCreate
 * having run first. Title and logo are centred on screen by one-shot layout listeners, which wait
 * until the view has a real width and then compute a left padding from the screen width. The
 * leading space used in that sum depends on which base subclass the activity is.
 */
package com.renrovo.ott.solution.android.ui.base.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;

public abstract class BaseToolbarActivity extends BaseActivity {

    public Toolbar mToolBar;
    public View mStatusbarPlaceHolder;

    /**
     * Its width from the last centring pass, so a layout pass with an unchanged width does not
     * recompute the padding.
     */
    private TextView mToolBarTitle;
    private View mNavigationContainer;
    private int mToolBarTitleWidth = 0;
    public LinearLayout mToolBarContainer;

    public View mToolBarView;
    private ImageView mToolBarLogo;
    private View mToolbarBkg;


    private View mCalendarItem;
    private TextView mCalendarItemCountTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolBarView = getLayoutInflater().inflate(R.layout.view_toolbar_title, null);
        mToolBarContainer = (LinearLayout) mToolBarView.findViewById(R.id.toolbar_container);
        mToolbarBkg = mToolBarView.findViewById(R.id.toolbar_bkg);
        mNavigationContainer = mToolBarView.findViewById(R.id.navigation_container);
        mToolBar = (Toolbar) mToolBarView.findViewById(R.id.toolbar);
        mToolBarTitle = (TextView) mToolBar.findViewById(R.id.toolbar_title_tv);
        mToolBarLogo = (ImageView) mToolBar.findViewById(R.id.toolbar_logo_iv);
        setSupportActionBar(mToolBar);
        mStatusbarPlaceHolder = mToolBarView.findViewById(R.id.statusbar_placeholder);

        // The status bar spacer is shown only for drop-down and drawer activities; every other
        // subclass collapses it.
        if (this instanceof BaseDropDownActivity || this instanceof BaseDrawerActivity) {
            mStatusbarPlaceHolder.setVisibility(android.view.View.VISIBLE);
        } else {
            mStatusbarPlaceHolder.setVisibility(android.view.View.GONE);
        }

        mCalendarItem = mToolBarView.findViewById(R.id.calendarItem);
        mCalendarItemCountTv = (TextView) mToolBarView.findViewById(R.id.calendar_item_count_tv);

        // The calendar item starts hidden until a subclass calls showCalendarButton or
        // showCalendarBadge.
        hideCalendarButton();

    }

    public void setToolbarTitle(String title) {

        // Left padding is reset to 0 first, so the width measured in resizeToolbarTitle reflects
        // the new text rather than the centring padding of the previous title.
        mToolBarTitle.setPadding(0, mToolBarTitle.getPaddingTop(), mToolBarTitle.getPaddingRight(), mToolBarTitle.getPaddingBottom());
        mToolBarTitle.setText(Html.fromHtml(title));
        mToolBarTitle.setVisibility(View.VISIBLE);
        mToolBarLogo.setVisibility(View.GONE);

        resizeToolbarTitle();

    }

    public void showToolbarLogo() {
        // INVISIBLE rather than GONE keeps the title's space in the toolbar layout while the logo
        // is shown.
        mToolBarTitle.setVisibility(View.INVISIBLE);
        mToolBarLogo.setVisibility(View.VISIBLE);
        resizeToolbarLogo();

    }

    /**
     * Padding cannot be computed until the title is laid out, so the work is deferred to a global
     * layout listener.
     */
    private void resizeToolbarTitle() {

        mToolBarTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // A pass where the width is still 0 or equal to the stored width leaves the
                // listener attached for later passes.
                if (mToolBarTitle.getWidth() > 0 && mToolBarTitle.getWidth() != mToolBarTitleWidth) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mToolBarTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mToolBarTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    mToolBarTitleWidth = mToolBarTitle.getWidth();

                    Context context = BaseToolbarActivity.this;

                    int toolbarSpace = 0;
                    // Back, drawer and drop-down activities reserve the drawer width on the left;
                    // the others reserve the smaller toolbar left space.
                    if (BaseToolbarActivity.this instanceof BaseBackActivity || BaseToolbarActivity.this instanceof BaseDrawerActivity || BaseToolbarActivity.this instanceof BaseDropDownActivity) {
                        toolbarSpace = context.getResources().getDimensionPixelSize(R.dimen.drawerWidth);
                    } else {
                        toolbarSpace = context.getResources().getDimensionPixelSize(R.dimen.toolbarLeftSpace);
                    }

                    Log.d("Toolbar", "Text: " + mToolBarTitle.getText().toString() + " - w: " + mToolBarTitle.getWidth());

                    // Places the title's centre at the screen's centre, measured from where the
                    // title starts after the reserved space; for example a 1080 px screen, a 300
                    // px title and 72 px of reserved space give 540 - 150 - 72 = 318 px.
                    int titlePaddingLeft = (OttImclUiUtility.getScreenWidth(context) / 2) - (mToolBarTitle.getWidth() / 2) - toolbarSpace;
                    int titlePaddingRight = mToolBarTitle.getPaddingRight();

                    // A title at least as wide as the navigation container cannot be centred, so
                    // it is left-aligned and the reserved space moves to the right padding.
                    if (mToolBarTitle.getWidth() >= mNavigationContainer.getWidth()) {
                        titlePaddingLeft = 0;
                        titlePaddingRight = toolbarSpace;
                    }

                    mToolBarTitle.setPadding(titlePaddingLeft, mToolBarTitle.getPaddingTop(), titlePaddingRight, mToolBarTitle.getPaddingBottom());
                    mToolBarTitle.requestLayout();
                }
            }
        });
    }

    /**
     * Works like resizeToolbarTitle, but its listener is removed on the first pass with a non-zero
     * width, with no comparison against an earlier width.
     */
    private void resizeToolbarLogo() {

        mToolBarLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mToolBarLogo.getWidth() > 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mToolBarLogo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mToolBarLogo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    Context context = BaseToolbarActivity.this;

                    int toolbarSpace = 0;
                    if (BaseToolbarActivity.this instanceof BaseBackActivity || BaseToolbarActivity.this instanceof BaseDrawerActivity || BaseToolbarActivity.this instanceof BaseDropDownActivity) {
                        toolbarSpace = context.getResources().getDimensionPixelSize(R.dimen.drawerWidth);
                    } else {
                        toolbarSpace = context.getResources().getDimensionPixelSize(R.dimen.toolbarLeftSpace);
                    }

                    Log.d("Toolbar", "toolbarSpace: " + toolbarSpace);

                    int imagePaddingLeft = mToolBarLogo.getPaddingLeft();
                    // getWidth includes padding, so the current left padding is taken off to get
                    // the logo's own width before centring; the right padding stays in.
                    int imageWidth = mToolBarLogo.getWidth() - imagePaddingLeft;

                    Log.d("Toolbar", "imageWidth: " + imageWidth);

                    // Same centring sum as for the title; a 1080 px screen, a 200 px logo and 72
                    // px of reserved space give 540 - 100 - 72 = 368 px.
                    int titlePaddingLeft = (OttImclUiUtility.getScreenWidth(context) / 2) - (imageWidth / 2) - toolbarSpace;
                    int titlePaddingRight = mToolBarLogo.getPaddingRight();

                    if (mToolBarLogo.getWidth() >= mNavigationContainer.getWidth()) {
                        titlePaddingLeft = 0;
                        titlePaddingRight = toolbarSpace;
                    }

                    Log.d("Toolbar", "Logo padding left: " + titlePaddingLeft);

                    mToolBarLogo.setPadding(titlePaddingLeft, mToolBarLogo.getPaddingTop(), titlePaddingRight, mToolBarLogo.getPaddingBottom());
                    mToolBarLogo.requestLayout();
                }
            }
        });
    }

    public void setToolbarBackground(int color) {
        mToolbarBkg.setBackgroundColor(color);
    }

    public void setToolbarBackgroundAlpha(float value) {
        mToolbarBkg.setAlpha(value);
    }

    public void setToolbarAlpha(float value) {
        mToolBar.setAlpha(value);
    }

    public void setToolbarTitleAlpha(float value) {
        mToolBarTitle.setAlpha(value);
    }

    public void setToolbarLogoAlpha(float value) {
        mToolBarLogo.setAlpha(value);
    }

    /**
     * Pushes the toolbar container down by the status bar height; the cast requires its parent to
     * be a RelativeLayout.
     */
    public void setStatusBarTranslucent() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBarContainer.getLayoutParams();
        params.setMargins(0, this.getResources().getDimensionPixelSize(R.dimen.status_bar_height), 0, 0);
        mToolBarContainer.setLayoutParams(params);
    }

    public void hideToolbar() {
        mToolBarContainer.setVisibility(View.GONE);
    }

    /**
     * Does nothing when the toolbar is not translated, so the alpha values are left as they are in
     * that case.
     */
    public void showToolbar() {
        if (mToolBarView.getTranslationY() != 0) {
            // Together these slide the toolbar back to its resting position, fade the background
            // to transparent and fade the toolbar to fully opaque over the platform's short
            // animation time.
            ObjectAnimator transAnimator = ObjectAnimator.ofFloat(mToolBarView, "translationY", mToolBarView.getTranslationY(), 0.f);
            ObjectAnimator alphaAnimatorBkg = ObjectAnimator.ofFloat(mToolbarBkg, "alpha", mToolbarBkg.getAlpha(), 0.f);
            ObjectAnimator alphaAnimatorToolbar = ObjectAnimator.ofFloat(mToolBar, "alpha", mToolBar.getAlpha(), 1.f);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(transAnimator, alphaAnimatorBkg, alphaAnimatorToolbar);
            set.setInterpolator(new FastOutSlowInInterpolator());
            set.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            set.start();
        }
    }

    public void showToolbarLogoWithTitle(String title) {
        // The title is made visible but fully transparent, so it is laid out and measured for
        // centring while unseen; callers can fade it in with setToolbarTitleAlpha.
        mToolBarTitle.setVisibility(View.VISIBLE);
        mToolBarTitle.setAlpha(0.f);
        mToolBarLogo.setVisibility(View.VISIBLE);
        mToolBarTitle.setPadding(0, mToolBarTitle.getPaddingTop(), mToolBarTitle.getPaddingRight(), mToolBarTitle.getPaddingBottom());
        mToolBarTitle.setText(Html.fromHtml(title));

        resizeToolbarTitle();
        resizeToolbarLogo();
    }

    public void hideCalendarButton() {
        mCalendarItem.setVisibility(View.GONE);
    }

    public void showCalendarButton() {
        mCalendarItem.setVisibility(View.VISIBLE);
    }

    public void showCalendarBadge(String text) {
        mCalendarItem.setVisibility(View.VISIBLE);
        mCalendarItemCountTv.setVisibility(View.VISIBLE);
        mCalendarItemCountTv.setText(text);
    }

    /**
     * Only the count is hidden; the calendar item itself is made visible.
     */
    public void hideCalendarBadge() {
        mCalendarItem.setVisibility(View.VISIBLE);
        mCalendarItemCountTv.setVisibility(View.GONE);
    }

    public View getCalendarItem() {
        return mCalendarItem;
    }

}
