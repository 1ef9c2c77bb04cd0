/*
 * ButterKnife binding for BaseMenuFragment. It finds each view of the menu layout, writes it into
 * the fragment's fields and attaches click listeners that call the fragment's handlers. Required
 * views throw if missing, while the close button is looked up with a plain findViewById and may be
 * absent. unbind clears the fields, detaches the listeners and then unbinds the parent class.
 */
package com.renrovo.ott.solution.android.ui.menu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

public class BaseMenuFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private BaseMenuFragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View view2131755406;

  private View view2131755415;

  private View view2131755411;

  private View view2131755388;

  @UiThread
  public BaseMenuFragment_ViewBinding(final BaseMenuFragment target, View source) {
    // The parent's views are bound first and unbound last, in the reverse order.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a RecyclerView; the string
    // names the field in that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn'");
    target.mLoginBtn = view;
    view2131755406 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls loginClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_container, "field 'mProfileBtn'");
    target.mProfileBtn = view;
    view2131755415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    target.mProfileIcon = Utils.findRequiredView(source, R.id.profile_icon, "field 'mProfileIcon'");
    target.mProfileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", TextView.class);
    target.mProfileLogout = Utils.findRequiredView(source, R.id.profile_logout, "field 'mProfileLogout'");
    view = Utils.findRequiredView(source, R.id.environment_selector, "field 'mEnvironmentSelector' and method 'onEnvironmentSelectorClick'");
    target.mEnvironmentSelector = view;
    view2131755411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnvironmentSelectorClick();
      }
    });
    target.mEnvironmentTitleTv = Utils.findRequiredViewAsType(source, R.id.environment_title_tv, "field 'mEnvironmentTitleTv'", TextView.class);
    target.mEnvironmentTv = Utils.findRequiredViewAsType(source, R.id.environment_tv, "field 'mEnvironmentTv'", TextView.class);
    // An optional view may be null, so its listener is attached and its reference kept only when
    // the view exists.
    view = source.findViewById(R.id.close_btn);
    if (view != null) {
      view2131755388 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closeClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    BaseMenuFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mLoginBtn = null;
    target.mProfileBtn = null;
    target.mProfileIcon = null;
    target.mProfileName = null;
    target.mProfileLogout = null;
    target.mEnvironmentSelector = null;
    target.mEnvironmentTitleTv = null;
    target.mEnvironmentTv = null;

    // The three required views are always non-null here; only the optional close button is
    // null-checked.
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755415.setOnClickListener(null);
    view2131755415 = null;
    view2131755411.setOnClickListener(null);
    view2131755411 = null;
    if (view2131755388 != null) {
      view2131755388.setOnClickListener(null);
      view2131755388 = null;
    }

    super.unbind();
  }
}
