/*
 * Base of the item screens' bindings: subclass constructors run this one through super before
 * binding their own views.
 */
package com.renrovo.ott.solution.android.ui.base.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.renrovo.ott.solution.android.R;

/**
 * Binds the optional no_data_found view shared by all item screens. Subclass bindings call unbind
 * of this class last.
 */
public class BaseItemFragment_ViewBinding implements Unbinder {
  private BaseItemFragment target;

  @UiThread
  public BaseItemFragment_ViewBinding(BaseItemFragment target, View source) {
    this.target = target;

    // Nullable field: a layout without the view leaves it null instead of throwing.
    target.mNoDataFound = source.findViewById(R.id.no_data_found);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItemFragment target = this.target;
    // A second unbind throws, so a binding is released once; BaseFragment nulls mUnbinder after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoDataFound = null;
  }
}
