/*
 * Binds a single text view into the header holder and clears it again on unbind; the holder has no
 * click handling.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

/**
 * Binds the header's text view.
 */
public class Content_Header_ViewHolder_ViewBinding implements Unbinder {
  private Content_Header_ViewHolder target;

  @UiThread
  public Content_Header_ViewHolder_ViewBinding(Content_Header_ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field text if the view is missing or not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Content_Header_ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws instead of nulling twice.
    this.target = null;

    target.text = null;
  }
}
