/*
 * Shows one live schedule event row: a title, a subtitle, a badge image, and either a live-now
 * marker or a start time with a reminder bell. render picks between those two states from the
 * item's tags, and colours the bell from the item's isLocalNotification flag. Row taps go to
 * onBaseItemClick in the base holder. refreshNotification overrides a base hook: it flips the
 * reminder flag, renders the row again so the bell colour changes at once, then reports to the
 * listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclDateUtility;
import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class LiveSchedule_Content_ViewHolder extends BaseViewHolder {

    @BindView(R.id.live_now_tv)
    View liveNowTv;
    @BindView(R.id.time_tv)
    OttImclTextView timeTv;
    @BindView(R.id.subtitle_tv)
    OttImclTextView subtitleTv;
    @BindView(R.id.title_tv)
    OttImclTextView titleTv;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.bell_iv)
    ImageView bellIv;

    public LiveSchedule_Content_ViewHolder(ImageUtils imageUtils, View view, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, view, listener, genericItemAdapter);
    }

    @Override
    public void render(int position, Item item) {
        super.render(position, item);
        // An event counts as live only when its tag list is present, non-empty and contains the
        // live tag. A null tag list falls through to the scheduled branch instead of throwing.
        // Live rows hide both the time and the bell.
        if (item.tags != null && item.tags.size() > 0 && item.tags.contains("d3:states:isLive")) {
            liveNowTv.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);
            bellIv.setVisibility(View.GONE);
        } else {
            liveNowTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.VISIBLE);
            // The UTC dateTime is shifted to local time and formatted with the hour pattern from
            // string resources. The result is then lower-cased, so any letters the pattern
            // produces show in lower case.
            String itemTime = OttImclDateUtility.convertDateToString(DateUtils.convertFromUtcToLocal(item.dateTime), mContext.getString(R.string.liveschedule_hour_format));
            timeTv.setText(itemTime.toLowerCase());

            bellIv.setVisibility(View.VISIBLE);
            // mutate gives this view its own drawable state, so tinting one row's bell does not
            // recolour other bells that share the same drawable resource. wrap lets DrawableCompat
            // apply the tint on all supported platform levels.
            Drawable whiteBell = bellIv.getDrawable().mutate();
            whiteBell = DrawableCompat.wrap(whiteBell);
            // SRC_IN keeps the bell's shape and replaces its colour. A set reminder gives the full
            // app_color_1; no reminder gives the alpha_forty variant.
            if (item.isLocalNotification) {
                DrawableCompat.setTintMode(whiteBell.mutate(), PorterDuff.Mode.SRC_IN);
                DrawableCompat.setTint(whiteBell.mutate(), OttImclUiUtility.getColor(mContext, R.color.app_color_1));
            } else {
                DrawableCompat.setTintMode(whiteBell.mutate(), PorterDuff.Mode.SRC_IN);
                DrawableCompat.setTint(whiteBell.mutate(), OttImclUiUtility.getColor(mContext, R.color.app_color_1_alpha_forty));
            }
            bellIv.invalidate();
        }

        subtitleTv.setText(item.subtitle);
        titleTv.setText(item.title);
        // The badge is picked from item.images by the sport badge image key and loaded cropped
        // into the icon view.
        mImageUtils.loadImageCropped(iconIv, item.images, "d3:data:image:sport:badge");
    }

    @OnClick(R.id.selector)
    void onItemClick() {
        onBaseItemClick();
    }

    @Override
    protected void refreshNotification() {
        // The flag is flipped before render, so the bell that is drawn matches the new state. The
        // listener is then called twice, first with the position and then with the item.
        item.isLocalNotification = !item.isLocalNotification;
        render(position, item);
        if (mListener != null) {
            mListener.onItemClick(position);
            mListener.onItemClick(item);
        }
    }
}
