/*
 * Connects a VideoAlertLive_Type1_ViewHolder to its layout. R.id.title_btn is looked up once as an
 * OttImclTextView for the title_btn field, then again as a plain view to take the click, which is
 * passed on to onItemClick. unbind clears the field, removes the listener and may run only once.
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
 * Binds the title_btn field and the title_btn click of VideoAlertLive_Type1_ViewHolder.
 */
public class VideoAlertLive_Type1_ViewHolder_ViewBinding implements Unbinder {
  private VideoAlertLive_Type1_ViewHolder target;

  /**
   * Needed because unbind sets title_btn to null before it removes the listener.
   */
  private View titleBtnView;

  @UiThread
  public VideoAlertLive_Type1_ViewHolder_ViewBinding(final VideoAlertLive_Type1_ViewHolder target, View source) {
    this.target = target;

    // Throws if R.id.title_btn is missing or is not an OttImclTextView.
    target.title_btn = Utils.findRequiredViewAsType(source, R.id.title_btn, "field 'title_btn'", OttImclTextView.class);
    View view;
    // Returns the same view as the lookup above. This lookup only attaches the click.
    view = Utils.findRequiredView(source, R.id.title_btn, "method 'onItemClick'");
    titleBtnView = view;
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
    VideoAlertLive_Type1_ViewHolder target = this.target;
    // target is cleared right after this check, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_btn = null;

    titleBtnView.setOnClickListener(null);
    titleBtnView = null;
  }
}
