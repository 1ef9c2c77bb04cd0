/*
 * Renders a full-screen parallax teaser: the description goes into the title view, an onboarding
 * button appears only when the item has a title, and the editorial image is loaded into the
 * parallax background. When the image arrives, ImageUtils' record of already-zoomed URLs decides
 * whether to play the zoom animation or jump to the zoomed state. The onboarding, login,
 * arrow-down and selector taps are forwarded only when the listener is a
 * WatchNowItemAdapterListener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowItemAdapterListener;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxImageView;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxViewHolder;

import org.apache.commons.lang3.StringUtils;

public class Home_Teaser_ViewHolder extends ParallaxViewHolder {

    @BindView(R.id.title_tv)
    TextView title;

    @BindView(R.id.bkg_iv)
    ParallaxImageView bkg_iv;

    @BindView(R.id.onboard_btn)
    TextView onboard_btn;

    /**
     * Gives ParallaxViewHolder the id of the background image view it works with.
     */
    @Override
    public int getParallaxImageId() {
        return R.id.bkg_iv;
    }

    public Home_Teaser_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);

        // Set height of the item to whole screen height
        itemView.getLayoutParams().height = OttImclUiUtility.getScreenHeigth(itemView.getContext());
    }

    public void render(final int position, final Item item) {
        super.render(position, item);
        // The title view shows item.description; item.title is used for the button text instead.
        title.setText(item.description);

        // Null or empty title hides the button with GONE, so it takes no space, and clears its
        // text so a reused holder keeps no old label.
        if (StringUtils.isEmpty(item.title)) {
            onboard_btn.setVisibility(View.GONE);
            onboard_btn.setText("");
        } else {
            onboard_btn.setVisibility(View.VISIBLE);
            onboard_btn.setText(item.title);
        }

        // Both callbacks return false, so the image loader still carries out its normal handling
        // of the result or the error after this listener runs.
        mImageUtils.loadImage(bkg_iv, item.images, "d3:data:image:editorial", new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {

                // With zoom enabled, each image URL animates only the first time it loads; later
                // loads, such as scrolling back to the teaser, jump straight to the zoomed state.
                if (isZoomAnimationEnabled()) {

                    String imageUrl = mImageUtils.getImageUrlFromImageListByResolutionAndType(item.images, "d3:data:image:editorial");
                    // The check has to come before the URL is recorded on the next line; otherwise
                    // it would always find the URL already zoomed and never animate.
                    boolean doAnimation = !mImageUtils.isAreadyZoomed(imageUrl);
                    mImageUtils.addUrlToAlreadyZoomed(imageUrl);

                    if (doAnimation) {
                        bkg_iv.zoomImage();
                    } else {
                        bkg_iv.setAlreadyZoomed();
                    }

                } else {

                    // With zoom disabled, nothing is recorded; an image that was zoomed earlier is
                    // only restored to its zoomed state.
                    String imageUrl = mImageUtils.getImageUrlFromImageListByResolutionAndType(item.images, "d3:data:image:editorial");
                    if (mImageUtils.isAreadyZoomed(imageUrl)) {
                        bkg_iv.setAlreadyZoomed();
                    }
                }

                return false;
            }
        });
        // Runs on every render right after the load is requested, whether or not the image has
        // arrived yet.
        getBackgroundImage().reuse();
    }

    @OnClick(R.id.onboard_btn)
    void onOnboardClick() {
        // A null listener also fails instanceof, so with no suitable listener the tap does
        // nothing.
        if (mListener instanceof WatchNowItemAdapterListener) {
            ((WatchNowItemAdapterListener)mListener).onOnboardingClick();
        }
    }

    @OnClick(R.id.login_btn)
    void onLoginClick() {
        if (mListener instanceof WatchNowItemAdapterListener) {
            ((WatchNowItemAdapterListener)mListener).onLoginClick();
        }
    }

    @OnClick(R.id.arrow_down)
    void onArrowDownClick() {
        if (mListener instanceof WatchNowItemAdapterListener) {
            ((WatchNowItemAdapterListener)mListener).onArrowDownClick();
        }
    }

    /**
     * A tap on the selector area acts exactly like the login button.
     */
    @OnClick(R.id.selector)
    void onItemClick(){
        onLoginClick();
    }
    
}
