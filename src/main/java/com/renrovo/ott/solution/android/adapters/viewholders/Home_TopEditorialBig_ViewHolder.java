/*
 * Renders one item into the large top editorial cell, which has a parallax background. render
 * fills the bound views. The isUpcoming tag decides whether the alert box, description and date
 * appear and whether the play icon is hidden. The isVod tag picks how the subtitle is built, and
 * the live and upcoming tags colour the state label. It then requests the editorial image, and the
 * image's ready callback zooms the background only the first time an image URL is seen, using the
 * URL record kept in the shared ImageUtils. Selector taps go to the base click handling, and
 * down-arrow taps go to a WatchNow listener when one is attached.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowItemAdapterListener;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxImageView;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxViewHolder;

import org.apache.commons.lang3.StringUtils;

public class Home_TopEditorialBig_ViewHolder extends ParallaxViewHolder {

    @BindView(R.id.play_img) ImageView play_img;
    @BindView(R.id.description_txt) OttImclTextView description_txt;
    @BindView(R.id.datetime_txt) OttImclTextView datetime_txt;
    @BindView(R.id.subtitle_txt) OttImclTextView subtitle_txt;
    @BindView(R.id.title_txt) OttImclTextView title_txt;
    @BindView(R.id.state_label_txt) OttImclTextView state_label_txt;
    @BindView(R.id.alert_img) ImageView alert_img;
    @BindView(R.id.alert_txt) OttImclTextView alert_txt;
    @BindView(R.id.background_img) ParallaxImageView background_img;

    @BindView(R.id.containerAlert) RelativeLayout containerAlert;

    /**
     * Gives the parallax base the id of the image view it drives; it is the same view bound to
     * background_img.
     */
    @Override
    public int getParallaxImageId() {
        return R.id.background_img;
    }

    public Home_TopEditorialBig_ViewHolder(ImageUtils imageUtils, final View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
    }

    @Override
    public void render(final int position, final Item item) {
        super.render(position, item);

        title_txt.setText(item.title);

        // Every state check below sets visibility both ways because holders are recycled, so a
        // cell last used for an upcoming item would otherwise keep its alert, description and
        // date. INVISIBLE rather than GONE keeps their space, so the layout does not shift between
        // states.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            containerAlert.setVisibility(View.VISIBLE);
            // mutate gives this ImageView its own drawable state, so the tint does not recolour
            // other views sharing the same drawable resource; wrap lets DrawableCompat apply the
            // tint on older API levels.
            Drawable wrappedDrawable = alert_img.getDrawable().mutate();
            wrappedDrawable = DrawableCompat.wrap(wrappedDrawable);
            // With isLocalNotification the icon and text get the on colour and the alert-set
            // label; otherwise they get the off colour and the alert-me label.
            if (item.isLocalNotification) {
                DrawableCompat.setTint(wrappedDrawable.mutate(), OttImclUiUtility.getColor(mContext, R.color.alert_me_on_color));
                alert_txt.setTextColor(ContextCompat.getColor(mContext, R.color.alert_me_on_color));
                alert_txt.setText(R.string.lbl_alert_set);
            } else {
                DrawableCompat.setTint(wrappedDrawable.mutate(), OttImclUiUtility.getColor(mContext, R.color.alert_me_off_color));
                alert_txt.setTextColor(ContextCompat.getColor(mContext, R.color.alert_me_off_color));
                alert_txt.setText(R.string.lbl_alert_me);
            }
        } else {
            containerAlert.setVisibility(View.INVISIBLE);
        }

        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            description_txt.setVisibility(View.VISIBLE);
            description_txt.setText(item.description);
        } else {
            description_txt.setVisibility(View.INVISIBLE);
        }

        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            datetime_txt.setVisibility(View.VISIBLE);
            datetime_txt.setText(DateUtils.convertDateHourMinutesSeconds(mContext, item.dateTime));
        } else {
            datetime_txt.setVisibility(View.INVISIBLE);
        }

        // The play icon is the inverse of the upcoming block: hidden for upcoming items, shown for
        // every other item.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            play_img.setVisibility(View.INVISIBLE);
        } else {
            play_img.setVisibility(View.VISIBLE);
        }

        // VOD items get a subtitle that composeSubtitle builds from subtitle and dateTime; any
        // other item shows the raw subtitle.
        if (Utils.hasTags(item, "d3:states:isVod")) {
            subtitle_txt.setText(composeSubtitle(item.subtitle, item.dateTime));
        } else {
            subtitle_txt.setText(item.subtitle);
        }

        //stateLabel
        if (StringUtils.isEmpty(item.stateLabel)) {
            state_label_txt.setVisibility(View.INVISIBLE);
        } else {
            state_label_txt.setVisibility(View.VISIBLE);
            state_label_txt.setText(item.stateLabel);
            // The checks run in order, so an item tagged both isLive and isUpcoming gets the live
            // colours, and an item with neither tag gets the VOD palette.
            if (Utils.hasTags(item, "d3:states:isLive")) {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_live_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_live_bkg_color));
            } else if (Utils.hasTags(item, "d3:states:isUpcoming")) {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_upcoming_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_upcoming_bkg_color));
            } else { // supponiamo che in questo layout sia sempre una di queste possibilità live o upcoming o vod
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_vod_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_vod_bkg_color));
            }
        }

        // Both callbacks return false, so Glide still handles the result itself and the listener
        // only observes it.
        mImageUtils.loadImage(background_img, item.images, "d3:data:image:editorial", new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (isZoomAnimationEnabled()) {
                    String imgUrlString = mImageUtils.getImageUrlFromImageListByResolutionAndType(item.images, "d3:data:image:editorial");
                    // The seen check must come before addUrlToAlreadyZoomed. For a URL shown the
                    // first time, doAnimation is true and the zoom runs. When a cell is later
                    // bound to the same URL, the URL is found, so the image is only set to its
                    // zoomed state.
                    boolean doAnimation  = !mImageUtils.isAreadyZoomed(imgUrlString);
                    mImageUtils.addUrlToAlreadyZoomed(imgUrlString);
                    if (doAnimation) {
                        background_img.zoomImage();

                    } else {
                        background_img.setAlreadyZoomed();
                    }
                }
                else {
                    // With zoom turned off, nothing new is recorded, but an image zoomed earlier
                    // is still put in its zoomed state.
                    String imgUrlString = mImageUtils.getImageUrlFromImageListByResolutionAndType(item.images, "d3:data:image:editorial");
                    if (mImageUtils.isAreadyZoomed(imgUrlString)) {
                        background_img.setAlreadyZoomed();
                    }
                }
                return false;
            }
        });

        // Runs at the end of every render, after the image load has been requested.
        getBackgroundImage().reuse();
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        onBaseItemClick();
    }

    @OnClick(R.id.img_arrow_down)
    void onArrowDownClick() {
        // Only a WatchNowItemAdapterListener receives arrow taps; with any other listener the tap
        // does nothing.
        if (mListener instanceof WatchNowItemAdapterListener) {
            ((WatchNowItemAdapterListener)mListener).onArrowDownClick();
        }
    }
}
