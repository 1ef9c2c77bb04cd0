/*
 * Renders a competition hub top-editorial cell from an Item. Its state tags decide what shows: an
 * alert bell with set or unset styling, a description, a date and time, a play icon, a subtitle
 * and a coloured state label, over a cropped editorial background image. Views are filled through
 * ButterKnife annotations. A tap on the selector is passed to the base click handling. Each
 * state-dependent view is set in both branches, so a recycled cell keeps nothing from the item it
 * showed before.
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

public class CompetitionHub_TopEditorial_ViewHolder extends BaseViewHolder {

  @BindView(R.id.play_img)
  ImageView play_img;
  @BindView(R.id.description_txt)
  OttImclTextView description_txt;
  @BindView(R.id.datetime_txt)
  OttImclTextView datetime_txt;
  @BindView(R.id.subtitle_txt)
  OttImclTextView subtitle_txt;
  @BindView(R.id.title_txt)
  OttImclTextView title_txt;
  @BindView(R.id.state_label_txt)
  OttImclTextView state_label_txt;
  @BindView(R.id.alert_img)
  ImageView alert_img;
  @BindView(R.id.background_img)
  ImageView background_img;
  @BindView(R.id.alert_txt)
  OttImclTextView alert_txt;
  @BindView(R.id.containerAlert)
  RelativeLayout containerAlert;

  public CompetitionHub_TopEditorial_ViewHolder(
          ImageUtils imageUtils,
          View itemView,
          ItemAdapterListener listener,
          GenericItemAdapter adapter) {
    super(imageUtils, itemView, listener, adapter);
    // The cell height is adjusted once, when the holder is created, not on every render.
    resizeCellHeight(itemView);
  }

  @Override
  public void render(int position, Item item) {
    // The base render runs first, before any field here is filled.
    super.render(position, item);

    title_txt.setText(item.title);

    // Upcoming items show the alert container; other items hide it with INVISIBLE, which keeps its
    // space in the layout, unlike GONE.
    if (Utils.hasTags(item, "d3:states:isUpcoming")) {
      containerAlert.setVisibility(View.VISIBLE);

      // mutate gives this cell its own drawable state, so tinting the bell does not recolour the
      // same resource in other cells.
      Drawable bell = alert_img.getDrawable().mutate();
      // Wrapping lets DrawableCompat.setTint work on platform versions without native drawable
      // tinting.
      bell = android.support.v4.graphics.drawable.DrawableCompat.wrap(bell);

      // A set local notification gives the "on" colour and the set label; otherwise the "off"
      // colour and the alert-me label. Bell tint and text colour always match.
      if (item.isLocalNotification) {
        DrawableCompat.setTint(bell.mutate(), OttImclUiUtility.getColor(mContext, R.color.alert_me_on_color));
        alert_txt.setTextColor(ContextCompat.getColor(mContext, R.color.alert_me_on_color));
        alert_txt.setText(R.string.lbl_alert_set);
      } else {
        DrawableCompat.setTint(bell.mutate(), OttImclUiUtility.getColor(mContext,R.color.alert_me_off_color));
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

    // The play icon is the reverse of the upcoming checks above. An upcoming item shows
    // description and date but no play icon; any other item shows only the play icon of the three.
    if (Utils.hasTags(item, "d3:states:isUpcoming")) {
      play_img.setVisibility(View.INVISIBLE);
    } else {
      play_img.setVisibility(View.VISIBLE);
    }

    // Only items tagged as VOD get a subtitle combined with their date; all others show the raw
    // subtitle.
    if (Utils.hasTags(item, "d3:states:isVod")) {
      subtitle_txt.setText(composeSubtitle(item.subtitle, item.dateTime));
    } else {
      subtitle_txt.setText(item.subtitle);
    }

    // A null or empty state label hides the label entirely, and no colours are applied.
    if (StringUtils.isEmpty(item.stateLabel)) {
      state_label_txt.setVisibility(View.INVISIBLE);
    } else {
      state_label_txt.setVisibility(View.VISIBLE);
      state_label_txt.setText(item.stateLabel);

      // Live takes priority over upcoming. For example, an item tagged both isLive and isUpcoming
      // gets live colours on its label, while still showing the alert, description and date from
      // the upcoming checks. Any item with neither tag gets the VOD colours.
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

    // The background is loaded cropped from the image entry under the editorial key.
    mImageUtils.loadImageCropped(background_img, item.images, "d3:data:image:editorial");
  }

  @OnClick(R.id.selector)
  void onItemClick() {
    onBaseItemClick();
  }
}
