/*
 * Binds the help holder to its layout. The constructor fills title_txt and routes debounced
 * selector clicks to onItemClick; unbind reverses both and may run only once.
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
 * Binds the help row's title and its selector, which takes the row's taps.
 */
public class Help_Content_ViewHolder_ViewBinding implements Unbinder {
  private Help_Content_ViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view2131755507;

  @UiThread
  public Help_Content_ViewHolder_ViewBinding(final Help_Content_ViewHolder target, View source) {
    this.target = target;

    View view;
    // The view must exist and be an OttImclTextView, otherwise IllegalStateException names
    // title_txt.
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", OttImclTextView.class);
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    view2131755507 = view;
    // Repeated taps are ignored until the debounce re-enables clicks through a runnable posted to
    // the view.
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
    Help_Content_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_txt = null;

    // Clearing the listener also releases the reference the anonymous listener holds to target.
    view2131755507.setOnClickListener(null);
    view2131755507 = null;
  }
}
