/*
 * Renders the large top editorial card of the competition hub with the same text, alert and state
 * label rules as the regular content card, but on a parallax background image that can zoom once
 * it loads. The Glide request listener decides, when the image is ready, whether to run the zoom
 * or jump to the zoomed state, using the record of already zoomed URLs that ImageUtils keeps. Taps
 * on the selector go to base click handling, and the down arrow is forwarded only to a competition
 * hub listener.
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
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubAdapterListener;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxImageView;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxViewHolder;

import org.apache.commons.lang3.StringUtils;

public class CompetitionHub_TopEditorialBig_ViewHolder extends ParallaxViewHolder {
    @BindView(R.id.datetime_txt) OttImclTextView datetime_txt;
    @BindView(R.id.title_txt) OttImclTextView title_txt;
    @BindView(R.id.subtitle_txt) OttImclTextView subtitle_txt;
    @BindView(R.id.description_txt) OttImclTextView description_txt;
    @BindView(R.id.state_label_txt) OttImclTextView state_label_txt;
    @BindView(R.id.background_img) ParallaxImageView background_img;
    @BindView(R.id.play_img) ImageView play_img;
    @BindView(R.id.alert_img)ImageView alert_img;
    @BindView(R.id.alert_txt) OttImclTextView alert_txt;
    @BindView(R.id.containerAlert)RelativeLayout containerAlert;

    /**
     * Tells the parallax base which child view is the moving image, here the background image.
     */
    @Override
    public int getParallaxImageId() {return R.id.background_img;}


    public CompetitionHub_TopEditorialBig_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);

        // The subtitle is written only once, further down, by the VOD branch or its else.
        title_txt.setText(item.title);

        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            containerAlert.setVisibility(View.VISIBLE);
            Drawable bell = alert_img.getDrawable();
            // mutate gives this view its own drawable state, so the tint does not change other
            // views that share the bell resource.
            bell = bell.mutate();
            bell = DrawableCompat.wrap(bell);
            if (item.isLocalNotification) {
                DrawableCompat.setTint(bell.mutate(), OttImclUiUtility.getColor(mContext, R.color.alert_me_on_color));

                alert_txt.setTextColor(ContextCompat.getColor(mContext, R.color.alert_me_on_color));
                alert_txt.setText(R.string.lbl_alert_set);
            } else {
                DrawableCompat.setTint(bell.mutate(), OttImclUiUtility.getColor(mContext, R.color.alert_me_off_color));
                alert_txt.setTextColor(ContextCompat.getColor(mContext, R.color.alert_me_off_color));
                alert_txt.setText(R.string.lbl_alert_me);
            }
        } else {
            // INVISIBLE keeps the alert area's space, so the card layout does not shift between
            // states.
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

        // The play icon is hidden only for upcoming items.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            play_img.setVisibility(View.INVISIBLE);
        } else {
            play_img.setVisibility(View.VISIBLE);
        }

        // VOD items get a subtitle composed with the item's date; all others show the plain
        // subtitle.
        if(Utils.hasTags(item, "d3:states:isVod")) {
            subtitle_txt.setText(composeSubtitle(item.subtitle, item.dateTime));
        } else
            subtitle_txt.setText(item.subtitle);

        // A null or empty stateLabel hides the label; otherwise the colors go by tag with live
        // first, then upcoming, then VOD for the rest, so an item tagged both live and upcoming
        // shows live colors.
        if(StringUtils.isEmpty(item.stateLabel)){
            state_label_txt.setVisibility(View.INVISIBLE);
        } else {
            state_label_txt.setVisibility(View.VISIBLE);
            state_label_txt.setText(item.stateLabel);

            if (Utils.hasTags(item, "d3:states:isLive")) {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_live_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_live_bkg_color));
            } else if (Utils.hasTags(item, "d3:states:isUpcoming")) {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_upcoming_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_upcoming_bkg_color));
            } else {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_vod_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.state_label_is_vod_bkg_color));
            }
        }

        // The image is loaded with a listener rather than cropped, because the zoom decision can
        // only be made once the picture is ready.
        mImageUtils.loadImage(background_img, item.images, "d3:data:image:editorial", new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide's default behavior.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Example with the check enabled: the first load of URL A finds it unrecorded,
                // zooms and records A; a later load of A finds it recorded and jumps straight to
                // the zoomed state. With the check disabled every load zooms and nothing is
                // recorded.
                if(isZoomAnimationEnabled()) {
                    boolean doAnimation = true;
                    String imageUrl = mImageUtils.getImageUrlFromImageListByResolutionAndType(item.images, "d3:data:image:editorial");
                    // when the check is enabled, each image URL is zoomed only the first time
                    if (item.isZoomAnimationCheckEnabled) {
                        if (mImageUtils.isAreadyZoomed(imageUrl)) {
                            doAnimation = false;
                        } else {
                            doAnimation = true;
                        }
                        mImageUtils.addUrlToAlreadyZoomed(imageUrl);
                    }

                    if(doAnimation){
                        background_img.zoomImage();
                    } else {
                        background_img.setAlreadyZoomed();
                    }
                } else {
                    // With zoom disabled nothing animates, but an image whose URL was recorded
                    // earlier is still shown in its zoomed state.
                    String imageUrl = mImageUtils.getImageUrlFromImageListByResolutionAndType(item.images, "d3:data:image:editorial");
                    if (mImageUtils.isAreadyZoomed(imageUrl)) {
                        background_img.setAlreadyZoomed();
                    }
                }
                // Returning false lets Glide put the resource into the view as usual, so this
                // listener only adds the zoom step.
                return false;
            }
        });

        // Runs on every render right after the load request is issued, before the image has
        // arrived.
        getBackgroundImage().reuse();
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        onBaseItemClick();
    }

    @OnClick(R.id.img_arrow_down)
    void onArrowDownClick() {
        // Listeners of any other type ignore the arrow tap.
        if(mListener instanceof CompetitionHubAdapterListener) {
            ((CompetitionHubAdapterListener)mListener).onArrowDownClick();
        }
    }
}
