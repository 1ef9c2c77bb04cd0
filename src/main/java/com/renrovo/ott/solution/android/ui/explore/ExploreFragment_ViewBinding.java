/*
 * Binds ExploreFragment's loader view and grid after the base item field, and clears them before
 * the base unbind.
 */
package com.renrovo.ott.solution.android.ui.explore;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

/**
 * Binds the explore grid and its loader. unbind() may be called only once.
 */
public class ExploreFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    // super comes first, so mNoDataFound is bound before this class's own fields; this class keeps
    // its own target because the base one is private.
    super(target, source);

    this.target = target;

    target.viewLoader = Utils.findRequiredView(source, R.id.viewloader, "field 'viewLoader'");
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoader = null;
    target.mRv = null;

    // Called after this class's own fields are cleared; a second unbind throws above and never
    // reaches it.
    super.unbind();
  }
}
