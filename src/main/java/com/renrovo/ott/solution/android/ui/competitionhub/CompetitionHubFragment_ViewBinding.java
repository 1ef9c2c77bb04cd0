/*
 * ButterKnife binding for CompetitionHubFragment. The constructor binds the base-class views
 * through super, then finds the list, the refresh layout and the loader view in the inflated
 * source. unbind clears these three, then lets the base clear its own.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxRecyclerView;

public class CompetitionHubFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    private CompetitionHubFragment target;

    @UiThread
    public CompetitionHubFragment_ViewBinding(CompetitionHubFragment target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted string names the
        // field in that error.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", ParallaxRecyclerView.class);
        target.viewloader = Utils.findRequiredView(source, R.id.viewloader, "field 'viewloader'");
    }

    @Override
    public void unbind() {
        CompetitionHubFragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRv = null;
        target.viewloader = null;

        // Base views are cleared after this class's views, the reverse of the binding order.
        super.unbind();
    }
}
