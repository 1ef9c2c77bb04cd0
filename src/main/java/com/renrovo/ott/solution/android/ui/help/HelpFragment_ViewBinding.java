/*
 * Sets HelpFragment.mRv from the layout on bind and nulls it on unbind, chained to the base
 * binding for mNoDataFound.
 */
package com.renrovo.ott.solution.android.ui.help;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

/**
 * Binds HelpFragment's list to the inflated layout, after the base item screen's views.
 */
public class HelpFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required: a layout without rv throws here, naming mRv.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // A separate check, since this class keeps a target apart from the base's; a second unbind
    // throws before the base one runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    super.unbind();
  }
}
