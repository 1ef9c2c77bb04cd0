/*
 * Connects the logout button in the account fragment's layout to the fragment's logOut method,
 * through a click listener that drops rapid repeat taps. The base class binds the shared
 * onboarding views, and unbind releases both sets of references.
 */
package com.renrovo.ott.solution.android.ui.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingFragment_ViewBinding;

public class AccountFragment_ViewBinding extends OnBoardingFragment_ViewBinding {
  private AccountFragment target;

  private View view2131755390;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    // The base constructor binds the inherited onboarding views before this class adds the logout
    // button.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no logoutBtn, and the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'logOut'");
    view2131755390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the listener stops the button from holding a reference to the fragment after
    // unbinding.
    view2131755390.setOnClickListener(null);
    view2131755390 = null;

    super.unbind();
  }
}
