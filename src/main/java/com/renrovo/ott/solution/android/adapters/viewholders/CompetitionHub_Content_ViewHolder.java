/*
 * Binds one competition hub content card from an Item: title and subtitle text, a colored state
 * label, a cropped editorial background image and, for items tagged upcoming, an alert bell,
 * description and start time. The upcoming tag drives several views together, showing the alert
 * area, description and date while hiding the play icon, so upcoming and playable cards always
 * have opposite layouts. Each render sets both the shown and the hidden state of every conditional
 * view, so a recycled holder carries nothing over from its previous item. Taps on the selector
 * view go to the base class click handling.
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

public class CompetitionHub_Content_ViewHolder extends BaseViewHolder {
    /**
     * These fields are filled by CompetitionHub_Content_ViewHolder_ViewBinding from the inflated
     * layout and set back to null by its unbind.
     */
    @BindView(R.id.datetime_txt)OttImclTextView datetime_txt;
    @BindView(R.id.title_txt)OttImclTextView title_txt;
    @BindView(R.id.subtitle_txt) OttImclTextView subtitle_txt;
    @BindView(R.id.description_txt)OttImclTextView description_txt;
    @BindView(R.id.state_label_txt)OttImclTextView state_label_txt;
    @BindView(R.id.background_img) ImageView background_img;
    @BindView(R.id.play_img) ImageView play_img;
    @BindView(R.id.alert_img)ImageView alert_img;
    @BindView(R.id.alert_txt) OttImclTextView alert_txt;
    @BindView(R.id.containerAlert) RelativeLayout containerAlert;
    public CompetitionHub_Content_ViewHolder(ImageUtils imageUtils, View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
        // Called once per holder, right after the base constructor, so any change it makes to the
        // cell is in place before the first render.
        resizeCellHeight(itemView);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);

        title_txt.setText(item.title);
        subtitle_txt.setText(item.subtitle);

        // The alert area is only for upcoming items; its bell and label switch between an "alert
        // set" look and an "alert me" look.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            containerAlert.setVisibility(View.VISIBLE);
            Drawable bell = alert_img.getDrawable();
            // mutate gives this view its own drawable state, so the tint below does not spread to
            // other views that share the same bell resource.
            bell = bell.mutate();
            bell = DrawableCompat.wrap(bell);
            // isLocalNotification picks the on color and the "set" label; otherwise the off color
            // and the "alert me" label, with bell and text always tinted alike.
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
            // INVISIBLE rather than GONE keeps the area's space in the layout, so cards keep the
            // same shape whatever their state.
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


        // The play icon is the inverse of the upcoming tag: shown for every item that is not
        // upcoming.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            play_img.setVisibility(View.INVISIBLE);
        } else {
            play_img.setVisibility(View.VISIBLE);
        }

        // For VOD items the subtitle written near the top is replaced by one composed from the
        // subtitle and the item's date.
        if(Utils.hasTags(item, "d3:states:isVod")) {
            subtitle_txt.setText(composeSubtitle(item.subtitle, item.dateTime));
        } else
            subtitle_txt.setText(item.subtitle);

        // StringUtils.isEmpty is true for both null and "", so either hides the label.
        if(StringUtils.isEmpty(item.stateLabel)){
            state_label_txt.setVisibility(View.INVISIBLE);
        } else {
            state_label_txt.setVisibility(View.VISIBLE);
            state_label_txt.setText(item.stateLabel);

            // Live wins over upcoming, and anything else gets VOD colors; an item tagged both live
            // and upcoming therefore shows live colors.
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

        // Unlike the big top card, this card loads its image cropped and without a listener, so no
        // zoom step runs here.
        mImageUtils.loadImageCropped(background_img, item.images, "d3:data:image:editorial");
    }

    /**
     * Taps on the selector view are handled by the base class, with the item from this render.
     */
    @OnClick(R.id.selector)
    void onItemClick() {
        onBaseItemClick();
    }
}
