/*
 * Sets HomeFragment.mPager to the layout's required pager on bind and nulls it on unbind.
 */
package com.renrovo.ott.solution.android.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.widgets.CustomViewPager;

/**
 * Binds the home pager. The tabs are not bound: HomeFragment takes them from its host activity.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout has no pager or its pager is not a CustomViewPager.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, so the bindings are released through one unbinder, once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
  }
}
