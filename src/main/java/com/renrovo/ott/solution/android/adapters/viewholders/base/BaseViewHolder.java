/*
 * Base for list row holders. The constructor binds annotated views and keeps the adapter, listener
 * and image helper. render records the position and Item that every later call reads.
 * onBaseItemClick splits on the "d3:actions:addLocalNotifications" action. Rows that carry it
 * either ask through a dialog or flip item.isLocalNotification directly through
 * refreshNotification, which redraws the row and notifies the listener. Other rows go straight to
 * the listener. resizeCellHeight and composeSubtitle are helpers that subclasses can call while
 * rendering.
 */
package com.renrovo.ott.solution.android.adapters.viewholders.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.DateUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * These fields are set only by render and read by the click paths, so they hold whatever row
     * was rendered last.
     */
    public int position;
    public Item item;
    protected ImageUtils mImageUtils;
    protected Context mContext;
    public ItemAdapterListener mListener;
    public GenericItemAdapter mAdapter;

    public BaseViewHolder() {
        super(null);
    }

    public BaseViewHolder(ImageUtils imageUtils,
                          View itemView,
                          ItemAdapterListener listener,
                          GenericItemAdapter adapter) {
        super(itemView);
        this.mListener = listener;
        this.mAdapter = adapter;
        this.mImageUtils = imageUtils;
        // Binds the @BindView fields and click handlers declared on the runtime subclass, so
        // subclass views are usable once this constructor returns.
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    public void render(int position, Item item) {
        this.item = item;
        this.position = position;
    }

    public void resizeCellHeight(View itemView){
        boolean isTablet = itemView.getContext().getResources().getBoolean(R.bool.isTablet);
        if (!isTablet) {
            // Example: a 1080 px wide screen gives 1080 / 1.78 = 606.7, which truncates to 606 px.
            // Tablets keep their layout height.
            int height = (int) (OttImclUiUtility.getScreenWidth(itemView.getContext()) / (double) 1.78);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            lp.height = height;
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * Example: "News" with a non-empty date gives "News - " plus the converted date. An empty date
     * returns the subtitle unchanged, and an empty subtitle with a date gives only the converted
     * date.
     */
    public String composeSubtitle(String subtitle, String date) {
        String roofline = subtitle;
        if (!StringUtils.isEmpty(roofline) && !StringUtils.isEmpty(date)) {
            roofline += " - ";
        }
        if (!StringUtils.isEmpty(date)) {
            roofline += DateUtils.convertDate(mContext, date);
        }
        return roofline;
    }

    public void onBaseItemClick() {
        if (Utils.hasAction(item, "d3:actions:addLocalNotifications")) {
            if (item.isLocalNotification) {
                refreshNotification();
            } else {
                askForNotification();
            }
        } else {
            if (mListener != null) {
                mListener.onItemClick(position);
                mListener.onItemClick(item);
            }
        }
    }

    protected void refreshNotification() {
        // The flag flips before the redraw and the listener calls, so both see the new reminder
        // state. Without an adapter, the row re-renders itself.
        item.isLocalNotification = !item.isLocalNotification;
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        } else {
            render(position, item);
        }
        if (mListener != null) {
            mListener.onItemClick(position);
            mListener.onItemClick(item);
        }
    }

    private void askForNotification() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String message = Utils.getMessageForLocalNotificationDialog(item);
        builder.setTitle(R.string.alertdialog_riminder_localnotification_title);
        // The dialog is not cancelable, so it closes only through a button. The negative button
        // leaves the flag and the row untouched.
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.alertdialog_riminder_localnotification_positive_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        refreshNotification();
                    }
                })
                .setNegativeButton(R.string.alertdialog_riminder_localnotification_negative_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
