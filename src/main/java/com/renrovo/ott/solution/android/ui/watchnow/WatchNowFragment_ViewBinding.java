/*
 * Looks up the fragment's list, loader and refresh layout by id in the inflated view and assigns
 * them to its fields, after the base binding has set the inherited ones. unbind nulls these fields
 * and then lets the base clear its own.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxRecyclerView;

public class WatchNowFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private WatchNowFragment target;

  @UiThread
  public WatchNowFragment_ViewBinding(WatchNowFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is the wrong type,
    // naming the field in the message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", ParallaxRecyclerView.class);
    target.mViewloader = Utils.findRequiredView(source, R.id.viewloader, "field 'mViewloader'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchNowFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mViewloader = null;
    target.mSwipeRefreshLayout = null;

    // This class's fields are cleared before the base binding clears the inherited ones.
    super.unbind();
  }
}
