/*
 * Puts a debounced click listener on the header's selector that calls the holder's empty
 * onItemClick, so taps on it are taken and dropped there. unbind removes the listener and may run
 * only once.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

public class LiveScheduleFilter_Content_Header_ViewHolder_ViewBinding implements Unbinder {
  private LiveScheduleFilter_Content_Header_ViewHolder target;

  private View selectorView;

  @UiThread
  public LiveScheduleFilter_Content_Header_ViewHolder_ViewBinding(final LiveScheduleFilter_Content_Header_ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    selectorView = view;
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
    // A second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
