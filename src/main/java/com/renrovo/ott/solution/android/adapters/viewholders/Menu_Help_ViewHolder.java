/*
 * Shows a help menu entry as a text label whose colour and typeface mark whether it is selected,
 * and reports taps by adapter position. A SPACER id disables the label. The colour for each state
 * comes from colour resources. The typeface is fetched from the shared OttImclFontManager
 * instance, using a font name read from string resources.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.fontmanager.OttImclFontManager;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.viewholders.base.BaseViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.utils.ImageUtils;

public class Menu_Help_ViewHolder extends BaseViewHolder {
    @BindView(R.id.text)
    TextView text;

    public Menu_Help_ViewHolder(ImageUtils imageUtils, View view, ItemAdapterListener listener, GenericItemAdapter genericItemAdapter) {
        super(imageUtils, view, listener, genericItemAdapter);
    }

    @Override
    public void render(int position, Item menuItem) {
        super.render(position, menuItem);
        text.setText(menuItem.title);
        // equals is called on the id, so each menu item needs a non-null id.
        if (menuItem.id.equals("SPACER")) {
            text.setEnabled(false);
        } else {
            text.setEnabled(true);
        }

        Context context = text.getContext();

        // The selection flag is read from the holder's item field, not from the menuItem
        // parameter. Both branches set colour and typeface, so a reused holder never keeps the
        // other state's look.
        if (item.isSelected) {
            text.setTextColor(ContextCompat.getColor(context, R.color.menu_selected_item_color));
            text.setTypeface(OttImclFontManager.getInstance().getFont(context, context.getString(R.string.menu_selected_item_font_name)));
        } else {
            text.setTextColor(ContextCompat.getColor(context, R.color.menu_normal_item_color));
            text.setTypeface(OttImclFontManager.getInstance().getFont(context, context.getString(R.string.menu_normal_item_font_name)));
        }
    }

    /**
     * The click binding gives a numeric id directly. Taps pass only the position to mListener.
     */
    @OnClick(2131755469)
    void onClick() {
        mListener.onItemClick(position);
    }
}
