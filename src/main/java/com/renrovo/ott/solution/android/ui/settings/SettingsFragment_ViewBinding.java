/*
 * Finds the required list view in the inflated layout when constructed and stores it in the
 * fragment's mRv; unbind clears it once and throws on a second call.
 */
package com.renrovo.ott.solution.android.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

/**
 * Binds SettingsFragment's list to the inflated layout.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // Throws if rv is missing or is not a RecyclerView, so the layout must keep that id and type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
