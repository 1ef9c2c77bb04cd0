/*
 * Binds Home_Teaser_ViewHolder's three view fields and attaches click listeners for the onboarding
 * button, login button, arrow-down and selector views, each calling the matching holder method.
 * Each listener view is kept in a field so unbind can detach it. unbind nulls the fields, removes
 * all four listeners and throws if called a second time.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxImageView;

public class Home_Teaser_ViewHolder_ViewBinding implements Unbinder {
    private Home_Teaser_ViewHolder target;

    /**
     * These four fields keep the listener views, in the order they are wired below, so unbind can
     * clear each listener.
     */
    private View view2131755409;
    private View view2131755406;
    private View view2131755517;
    private View view2131755507;

    @UiThread
    public Home_Teaser_ViewHolder_ViewBinding(final Home_Teaser_ViewHolder target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
        target.bkg_iv = Utils.findRequiredViewAsType(source, R.id.bkg_iv, "field 'bkg_iv'", ParallaxImageView.class);
        // The onboarding button is both a bound field and a click target, so it is found once and
        // then cast to TextView, which throws if the view has another type.
        view = Utils.findRequiredView(source, R.id.onboard_btn, "field 'onboard_btn' and method 'onOnboardClick'");
        target.onboard_btn = Utils.castView(view, R.id.onboard_btn, "field 'onboard_btn'", TextView.class);
        view2131755409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOnboardClick();
            }
        });
        // The login button is a click target only; the holder keeps no field for it.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onLoginClick'");
        view2131755406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrow_down, "method 'onArrowDownClick'");
        view2131755517 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArrowDownClick();
            }
        });
        // The selector's listener calls onItemClick, which the holder routes to onLoginClick.
        view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
        view2131755507 = view;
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
        Home_Teaser_ViewHolder target = this.target;
        // A second unbind throws here, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.bkg_iv = null;
        target.onboard_btn = null;

        // Each listener is removed before its view reference is dropped, so no view keeps a
        // listener that captures the holder.
        view2131755409.setOnClickListener(null);
        view2131755409 = null;
        view2131755406.setOnClickListener(null);
        view2131755406 = null;
        view2131755517.setOnClickListener(null);
        view2131755517 = null;
        view2131755507.setOnClickListener(null);
        view2131755507 = null;
    }
}
