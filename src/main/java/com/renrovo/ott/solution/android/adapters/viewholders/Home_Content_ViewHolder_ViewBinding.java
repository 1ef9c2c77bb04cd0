/*
 * Binds Home_Content_ViewHolder's ten view fields by id and attaches a click listener to the
 * selector view that calls the holder's onItemClick. The constructor must run before the holder
 * renders, since render uses these fields. unbind nulls the fields, detaches the listener and can
 * be called only once.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

public class Home_Content_ViewHolder_ViewBinding implements Unbinder {
    private Home_Content_ViewHolder target;

    /**
     * Keeps the selector view so unbind can remove the click listener it installed.
     */
    private View view2131755507;

    @UiThread
    public Home_Content_ViewHolder_ViewBinding(final Home_Content_ViewHolder target, View source) {
        this.target = target;

        // Shared temporary for views that are looked up only to attach a listener, not to fill a
        // field.
        View view;
        target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
        target.description_txt = Utils.findRequiredViewAsType(source, R.id.description_txt, "field 'description_txt'", OttImclTextView.class);
        target.datetime_txt = Utils.findRequiredViewAsType(source, R.id.datetime_txt, "field 'datetime_txt'", OttImclTextView.class);
        target.subtitle_txt = Utils.findRequiredViewAsType(source, R.id.subtitle_txt, "field 'subtitle_txt'", OttImclTextView.class);
        target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", OttImclTextView.class);
        target.state_label_txt = Utils.findRequiredViewAsType(source, R.id.state_label_txt, "field 'state_label_txt'", OttImclTextView.class);
        target.alert_img = Utils.findRequiredViewAsType(source, R.id.alert_img, "field 'alert_img'", ImageView.class);
        target.alert_txt = Utils.findRequiredViewAsType(source, R.id.alert_txt, "field 'alert_txt'", OttImclTextView.class);
        target.background_img = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'background_img'", ImageView.class);
        target.containerAlert = Utils.findRequiredViewAsType(source, R.id.containerAlert, "field 'containerAlert'", RelativeLayout.class);
        // findRequiredView throws if the layout has no selector view, naming the method that
        // needed it in the message.
        view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
        view2131755507 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been
        // dispatched, so a quick double tap calls onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Home_Content_ViewHolder target = this.target;
        // Guards against a second unbind; target is cleared next, which arms this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.play_img = null;
        target.description_txt = null;
        target.datetime_txt = null;
        target.subtitle_txt = null;
        target.title_txt = null;
        target.state_label_txt = null;
        target.alert_img = null;
        target.alert_txt = null;
        target.background_img = null;
        target.containerAlert = null;

        // Removing the listener also drops its captured reference to the holder.
        view2131755507.setOnClickListener(null);
        view2131755507 = null;
    }
}
