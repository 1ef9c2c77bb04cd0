/*
 * The code matches VideoAlertLive_Type1_ViewHolder line for line. render stores the position and
 * Item through BaseViewHolder and shows the title on the bound button. Tapping that button
 * forwards only the stored item to the listener and does not go through onBaseItemClick's reminder
 * handling.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class VideoAlertLive_Type2_ViewHolder extends BaseViewHolder {

    @BindView(R.id.title_btn)
    OttImclTextView title_btn;

    public VideoAlertLive_Type2_ViewHolder(ImageUtils imageUtils,
                                           View itemView,
                                           ItemAdapterListener listener,
                                           GenericItemAdapter adapter) {
        super(imageUtils,itemView, listener,adapter);
    }

    @Override
    public void render(int position, Item item) {
        // The base call sets item, which the click handler reads, so it has to run before any tap
        // can be handled.
        super.render(position,item);
        title_btn.setText(item.title);
    }

    @OnClick(R.id.title_btn)
    void onItemClick() {
        if(mListener!=null) {
            mListener.onItemClick(item);
        }
    }
}
