/*
 * Binds the login fragment's views and click handlers to a layout root and undoes that binding on
 * request. The constructor looks up the email field, the password field and the onboarding
 * container. It then attaches debouncing click listeners that call the fragment's close,
 * forgot-password, login and onboarding handlers. unbind clears the fragment's view fields and
 * detaches every listener it attached.
 */
package com.renrovo.ott.solution.android.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private LoginFragment target;

  private View view2131755388;

  private View view2131755407;

  private View view2131755406;

  private View view2131755409;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, with the quoted description, when the id is missing or the view has
    // the wrong type.
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    target.mOnBoardingContainer = Utils.findRequiredView(source, R.id.onboarding_container, "field 'mOnBoardingContainer'");
    // The close button is optional: a layout without it gets no close handler, and its field stays
    // null.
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
    view = Utils.findRequiredView(source, R.id.forgot_pwd_btn, "method 'onForgetPwdClick'");
    view2131755407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginClick'");
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboard_btn, "method 'onBoardingClick'");
    view2131755409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoardingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEt = null;
    target.mPasswordEt = null;
    target.mOnBoardingContainer = null;

    // Null-checked because the close button may never have been bound; the other three buttons
    // were required, so their fields are always set.
    if (view2131755388 != null) {
      view2131755388.setOnClickListener(null);
      view2131755388 = null;
    }
    view2131755407.setOnClickListener(null);
    view2131755407 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
    view2131755409.setOnClickListener(null);
    view2131755409 = null;
  }
}
