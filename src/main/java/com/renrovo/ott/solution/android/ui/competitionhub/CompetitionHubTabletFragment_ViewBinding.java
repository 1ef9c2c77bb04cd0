/*
 * Binds four views of the tablet competition hub layout to the fragment's fields once the base
 * class has bound its own, and clears them again on unbind.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

public class CompetitionHubTabletFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private CompetitionHubTabletFragment target;

  @UiThread
  public CompetitionHubTabletFragment_ViewBinding(CompetitionHubTabletFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from source or the view
    // has another type, so the layout must contain all four views.
    target.containerCompetitionHub = Utils.findRequiredViewAsType(source, R.id.containerCompetitionHub, "field 'containerCompetitionHub'", LinearLayout.class);
    target.viewloader = Utils.findRequiredView(source, R.id.viewloader, "field 'viewloader'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompetitionHubTabletFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerCompetitionHub = null;
    target.viewloader = null;
    target.mScrollView = null;
    target.mSwipeRefreshLayout = null;

    // Base fields are cleared last, the reverse of the constructor, where the base binds first.
    super.unbind();
  }
}
