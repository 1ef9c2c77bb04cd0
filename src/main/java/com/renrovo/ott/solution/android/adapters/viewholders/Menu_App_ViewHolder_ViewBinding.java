/*
 * Binds the menu app holder to its layout. Three required views fill text, appIcon and appAction,
 * and debounced clicks on the row container call onClick; unbind nulls all three fields and
 * removes the listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

/**
 * Binds the app row's name, icon and action mark; the whole row is the click target.
 */
public class Menu_App_ViewHolder_ViewBinding implements Unbinder {
  private Menu_App_ViewHolder target;

  /**
   * Kept so that unbind can detach the listener from the same container view it was set on.
   */
  private View view2131755529;

  @UiThread
  public Menu_App_ViewHolder_ViewBinding(final Menu_App_ViewHolder target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // Each lookup throws IllegalStateException naming its field when the view is missing or is not
    // an ImageView.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.menu_app_icon, "field 'appIcon'", ImageView.class);
    target.appAction = Utils.findRequiredViewAsType(source, R.id.menu_app_action, "field 'appAction'", ImageView.class);
    // The listener goes on the container, not on the icon or action views, so a tap anywhere in
    // the row calls onClick.
    view = Utils.findRequiredView(source, R.id.menu_app_container, "method 'onClick'");
    view2131755529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Menu_App_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails at the check above instead of
    // touching the holder again.
    this.target = null;

    target.text = null;
    target.appIcon = null;
    target.appAction = null;

    view2131755529.setOnClickListener(null);
    view2131755529 = null;
  }
}
