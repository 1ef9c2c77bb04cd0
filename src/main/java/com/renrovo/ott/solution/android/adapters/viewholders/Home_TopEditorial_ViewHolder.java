/*
 * Renders one item into the regular top editorial cell. The constructor has the base class resize
 * the cell height once. render then fills the bound views: the isUpcoming tag decides whether the
 * alert box, description and date appear and whether the play icon is hidden. The isVod tag
 * chooses how the subtitle is built, and the live and upcoming tags pick the state label colours.
 * The background is the editorial image loaded cropped, with no zoom tracking, and a selector tap
 * goes to the base click handling.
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

public class Home_TopEditorial_ViewHolder extends BaseViewHolder {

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

    public Home_TopEditorial_ViewHolder(ImageUtils imageUtils, final View itemView, ItemAdapterListener listener, GenericItemAdapter adapter) {
        super(imageUtils, itemView, listener, adapter);
        // Runs once per holder, not per bound item, since a recycled holder keeps its resized
        // view.
        resizeCellHeight(itemView);
    }

    @Override
    public void render(final int position, final Item item) {
        super.render(position, item);

        title_txt.setText(item.title);

        // Each state check below sets visibility both ways, because a recycled holder would
        // otherwise keep views from its previous item. INVISIBLE keeps their space, so the cell
        // layout does not shift.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            containerAlert.setVisibility(View.VISIBLE);
            // mutate keeps the tint on this ImageView's own drawable state instead of on a shared
            // resource; wrap lets DrawableCompat tint on older API levels.
            Drawable wrappedDrawable = alert_img.getDrawable().mutate();
            wrappedDrawable = DrawableCompat.wrap(wrappedDrawable);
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

        // The play icon is hidden exactly when the item is upcoming.
        if (Utils.hasTags(item, "d3:states:isUpcoming")) {
            play_img.setVisibility(View.INVISIBLE);
        } else {
            play_img.setVisibility(View.VISIBLE);
        }

        // VOD items get a subtitle that composeSubtitle builds from subtitle and dateTime; others
        // show the raw subtitle.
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
            // Live is checked first, so an item tagged both live and upcoming gets the live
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

        // The image is picked from item.images by the editorial type and loaded cropped into
        // background_img.
        mImageUtils.loadImageCropped(background_img, item.images, "d3:data:image:editorial");
    }

    /*
        Click su cella
         */
    @OnClick(R.id.selector)
    void onItemClick() {
        onBaseItemClick();
    }
}
