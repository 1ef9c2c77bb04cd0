/*
 * Fills a home content card from an Item, with its tags deciding the layout. Items tagged upcoming
 * show the alert bell and label, description and date-time, and hide the play icon. VOD items get
 * a composed subtitle, and the state label is coloured for live, upcoming or anything else. Every
 * tag-driven view is set in both branches, because recycled holders must not keep the previous
 * item's state. Taps go to the base click handling.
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

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class Home_Content_ViewHolder extends BaseViewHolder {
    @BindView(R.id.play_img) ImageView play_img;
    @BindView(R.id.description_txt) OttImclTextView description_txt;
    @BindView(R.id.datetime_txt) OttImclTextView datetime_txt;
    @BindView(R.id.subtitle_txt) OttImclTextView subtitle_txt;
    @BindView(R.id.title_txt) OttImclTextView title_txt;
    @BindView(R.id.state_label_txt) OttImclTextView state_label_txt;
    @BindView(R.id.alert_img) ImageView alert_img;
    @BindView(R.id.alert_txt) OttImclTextView alert_txt;
    @BindView(R.id.background_img) ImageView background_img;
    @BindView(R.id.containerAlert) RelativeLayout containerAlert;

    public Home_Content_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, itemView, listener, genericItemAdapter);

        // Height is adjusted once at construction, not per render, so every item shown through
        // this holder shares it.
        resizeCellHeight(itemView);
    }

    public void render(int position, Item item) {
        super.render(position, item);
        title_txt.setText(item.title);

        // Alert bell and label, shown for upcoming items only
        if (Utils.hasTags(item,"d3:states:isUpcoming"))
        {
            // The bell and label sit in one container, so a single visibility call shows or hides
            // both.
            containerAlert.setVisibility(View.VISIBLE);
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // views sharing the same resource; wrap lets DrawableCompat apply the tint.
            Drawable bell= alert_img.getDrawable().mutate();
            bell = DrawableCompat.wrap(bell);
            // isLocalNotification switches both the bell tint and the label between the on colour
            // with the alert-set text and the off colour with the alert-me text.
            if (item.isLocalNotification)
            {
                DrawableCompat.setTint(bell.mutate(), OttImclUiUtility.getColor(mContext,R.color.alert_me_on_color));
                alert_txt.setTextColor(ContextCompat.getColor(mContext,R.color.alert_me_on_color));
                alert_txt.setText(R.string.lbl_alert_set);
            }
            else
            {
                DrawableCompat.setTint(bell.mutate(), OttImclUiUtility.getColor(mContext,R.color.alert_me_off_color));
                alert_txt.setTextColor(ContextCompat.getColor(mContext,R.color.alert_me_off_color));
                alert_txt.setText(R.string.lbl_alert_me);
            }
        }
        else
        {
            // INVISIBLE, not GONE, keeps the container's space, so the card's layout stays the
            // same for upcoming and non-upcoming items.
            containerAlert.setVisibility(View.INVISIBLE);
        }

        // Same tag test as above, repeated per view; both branches set visibility so a reused
        // holder never shows a stale description.
        if (Utils.hasTags(item,"d3:states:isUpcoming"))
        {
            description_txt.setVisibility(View.VISIBLE);
            description_txt.setText(item.description);
        }
        else
        {
            description_txt.setVisibility(View.INVISIBLE);
        }

        if (Utils.hasTags(item,"d3:states:isUpcoming"))
        {
            datetime_txt.setVisibility(View.VISIBLE);
            // dateTime is formatted by DateUtils with the holder's context; this runs only for
            // upcoming items, while VOD items use it in the subtitle instead.
            datetime_txt.setText(DateUtils.convertDateHourMinutesSeconds(mContext,item.dateTime));
        }
        else
        {
            datetime_txt.setVisibility(View.INVISIBLE);
        }

        if (Utils.hasTags(item,"d3:states:isVod")) {
            // VOD items show the result of composeSubtitle on subtitle and dateTime; every other
            // item shows item.subtitle unchanged.
            subtitle_txt.setText(composeSubtitle(item.subtitle, item.dateTime));
        }
        else
        {
            subtitle_txt.setText(item.subtitle);
        }

        // Upcoming items cannot be played yet, so the play icon is hidden for them and shown for
        // all others.
        if (Utils.hasTags(item,"d3:states:isUpcoming"))
            play_img.setVisibility(View.INVISIBLE);
        else
            play_img.setVisibility(View.VISIBLE);

        // StringUtils.isEmpty is true for both null and "", so either hides the label without a
        // null check here.
        if(StringUtils.isEmpty(item.stateLabel))
        {
            state_label_txt.setVisibility(View.INVISIBLE);
        }
        else{
            state_label_txt.setVisibility(View.VISIBLE);
            state_label_txt.setText(item.stateLabel);

            // Live is tested first, so an item tagged both live and upcoming gets the live
            // colours; items with neither tag fall to the VOD colours.
            if (Utils.hasTags(item,"d3:states:isLive"))
            {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext,R.color.state_label_is_live_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext,R.color.state_label_is_live_bkg_color));
            }
            else if (Utils.hasTags(item,"d3:states:isUpcoming"))
            {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext,R.color.state_label_is_upcoming_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext,R.color.state_label_is_upcoming_bkg_color));
            }
            else
            {
                state_label_txt.setTextColor(OttImclUiUtility.getColor(mContext,R.color.state_label_is_vod_text_color));
                state_label_txt.setBackgroundColor(OttImclUiUtility.getColor(mContext,R.color.state_label_is_vod_bkg_color));
            }
        }

        // editorial image
        mImageUtils.loadImageCropped(background_img, item.images, "d3:data:image:editorial");

    }

    @OnClick(R.id.selector)
    void onItemClick(){
        // Click handling is left entirely to BaseViewHolder's shared item-click logic.
        onBaseItemClick();
    }

}
