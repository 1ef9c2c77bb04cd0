/*
 * Binds the fragment's four layout views to its fields after the base class binds its own, and
 * clears them again on unbind. Each lookup throws if the id is missing or the view has the wrong
 * type, and the message names the field.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

public class WatchNowTabletFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private WatchNowTabletFragment target;

  @UiThread
  public WatchNowTabletFragment_ViewBinding(WatchNowTabletFragment target, View source) {
    super(target, source);

    this.target = target;

    target.containerCompetitionHub = Utils.findRequiredViewAsType(source, R.id.containerCompetitionHub, "field 'containerCompetitionHub'", LinearLayout.class);
    target.viewloader = Utils.findRequiredView(source, R.id.viewloader, "field 'viewloader'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WatchNowTabletFragment target = this.target;
    // A second unbind throws. The target is cleared before the fields, so an unbind that fails
    // midway cannot run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerCompetitionHub = null;
    target.viewloader = null;
    target.mScrollView = null;
    target.mSwipeRefreshLayout = null;

    // The base class is unbound after this class's own fields, the reverse of the constructor's
    // order.
    super.unbind();
  }
}
