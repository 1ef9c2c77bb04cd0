/*
 * Connects a view holder to its layout. The constructor looks up required views, stores them in
 * the holder's fields and wires a debounced click to the holder's handler; unbind undoes all of
 * it. Each binding may be unbound only once.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

/**
 * Binds the filterRv field and the selector click of CompetitionHub_Filter_Container_ViewHolder.
 */
public class CompetitionHub_Filter_Container_ViewHolder_ViewBinding implements Unbinder {
  private CompetitionHub_Filter_Container_ViewHolder target;

  private View selectorView;

  @UiThread
  public CompetitionHub_Filter_Container_ViewHolder_ViewBinding(final CompetitionHub_Filter_Container_ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException, naming filterRv in the message, when rvFilter is absent from
    // source or is not a RecyclerView.
    target.filterRv = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'filterRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    selectorView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until a
    // runnable posted to the view re-enables them, so a quick double tap runs onItemClick once.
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
    CompetitionHub_Filter_Container_ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterRv = null;

    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
