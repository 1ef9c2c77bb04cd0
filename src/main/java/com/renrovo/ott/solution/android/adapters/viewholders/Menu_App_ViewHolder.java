/*
 * Shows a menu entry that points to another app. The entry has a label, an icon loaded with Glide
 * from the first image's href, and an action icon chosen by the rel of the first link. Entries
 * whose id is SPACER get a disabled label. Taps report only the adapter position to the listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Menu_App_ViewHolder extends BaseViewHolder {
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.menu_app_icon)
    ImageView appIcon;
    @BindView(R.id.menu_app_action)
    ImageView appAction;

    public Menu_App_ViewHolder(ImageUtils imageUtils, View view, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, view, listener, genericItemAdapter);
    }

    @Override
    public void render(int position, Item menuItem) {
        super.render(position, menuItem);
        text.setText(menuItem.title);

        // equals is called on menuItem.id, so every item given to this holder needs a non-null id.
        if (menuItem.id.equals("SPACER")) {
            text.setEnabled(false);
        } else {
            text.setEnabled(true);
        }

        // When the item has no images, the icon keeps whatever it showed before, which carries
        // over when this holder is reused for another row.
        if (menuItem.images != null && !menuItem.images.isEmpty()) {
            Glide.with(appIcon.getContext()).load(Uri.parse(menuItem.images.get(0).href)).into(appIcon);
        }

        Context context = text.getContext();

        // Get the link
        if (menuItem.links != null && !menuItem.links.isEmpty()) {
            // Only the first link is checked. One rel shows a chevron and the other a download
            // icon; any other rel leaves the action icon as it was.
            switch (menuItem.links.get(0).rel) {
                case "d3:actions:launchFoxApp":
                    appAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron));
                    break;
                case "d3:actions:launchFoxAppPlayStorePage":
                    appAction.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download_app));
                    break;
            }
        }
    }

    /**
     * The click binding gives a numeric id directly. The handler reports only the position, so the
     * listener must look the item up itself.
     */
    @OnClick(2131755529)
    void onClick() {
        mListener.onItemClick(position);
    }
}
