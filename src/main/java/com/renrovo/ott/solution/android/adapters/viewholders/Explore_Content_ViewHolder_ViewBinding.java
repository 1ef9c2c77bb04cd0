/*
 * Connects the explore tile's image container, logo image and title to its view holder. It
 * attaches a debounced selector click that calls onItemClick. unbind clears the fields and the
 * listener, and throws if run twice.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

public class Explore_Content_ViewHolder_ViewBinding implements Unbinder {
  private Explore_Content_ViewHolder target;

  private View selectorView;

  @UiThread
  public Explore_Content_ViewHolder_ViewBinding(final Explore_Content_ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.containerimage, "field 'mImageContainer'", RelativeLayout.class);
    target.competition_explore_img = Utils.findRequiredViewAsType(source, R.id.competition_explore_img, "field 'competition_explore_img'", ImageView.class);
    target.explore_title_txt = Utils.findRequiredViewAsType(source, R.id.explore_title_txt, "field 'explore_title_txt'", OttImclTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    selectorView = view;
    // Rapid repeat clicks are dropped, so one tap gives one onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Explore_Content_ViewHolder target = this.target;
    // Unbinding an already cleared binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageContainer = null;
    target.competition_explore_img = null;
    target.explore_title_txt = null;

    // The listener holds the holder, so it is removed before the stored selector view is released.
    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
