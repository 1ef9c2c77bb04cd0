/*
 * Binds OnBoardingFragment's views and click handlers. The constructor looks up login_tv,
 * onBoardingEngine and close_btn in the inflated source view, stores them on the fragment and
 * wires the login and close clicks. unbind clears all of it, and a second call to unbind throws.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.onboarding.OnBoardingEngine;
import com.renrovo.ott.solution.android.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  private OnBoardingFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131755387;

  private View view2131755388;

  @UiThread
  public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginBtn' and method 'onLoginClick'");
    target.mLoginBtn = view;
    view2131755387 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap does not run onLoginClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.mOnBoardingEngine = Utils.findRequiredViewAsType(source, R.id.onBoardingEngine, "field 'mOnBoardingEngine'", OnBoardingEngine.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    view2131755388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mLoginBtn = null;
    target.mOnBoardingEngine = null;

    // Clearing the listeners stops the views from holding a reference to the fragment.
    view2131755387.setOnClickListener(null);
    view2131755387 = null;
    view2131755388.setOnClickListener(null);
    view2131755388 = null;
  }
}
