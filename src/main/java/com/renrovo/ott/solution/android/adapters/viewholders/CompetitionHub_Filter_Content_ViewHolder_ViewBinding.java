/*
 * Ties the holder to its layout: one required text view goes into titleTv, and the selector view's
 * debounced clicks go to onItemClick. unbind clears both and leaves the binding unusable.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

/**
 * Binds the titleTv field and the selector click of CompetitionHub_Filter_Content_ViewHolder.
 */
public class CompetitionHub_Filter_Content_ViewHolder_ViewBinding implements Unbinder {
  private CompetitionHub_Filter_Content_ViewHolder target;

  private View selectorView;

  @UiThread
  public CompetitionHub_Filter_Content_ViewHolder_ViewBinding(final CompetitionHub_Filter_Content_ViewHolder target, View source) {
    this.target = target;

    // The found view must be an OttImclTextView; a missing view or a different type throws
    // IllegalStateException naming titleTv.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", OttImclTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    selectorView = view;
    // A rapid second tap is swallowed until the debounce resets on the next posted runnable.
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
    CompetitionHub_Filter_Content_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    // Dropping the listener frees the view from the anonymous listener, which holds the final
    // target captured in the constructor.
    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
