/*
 * Connects the top-editorial cell's views to its view holder and detaches them again. The
 * constructor finds each required view by id in the item view, assigns it to the holder, and
 * attaches a debounced click listener to the selector that calls the holder's onItemClick. unbind
 * drops the holder reference, clears every bound field and removes the listener. A second unbind
 * throws.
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

public class CompetitionHub_TopEditorial_ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null after unbind, which marks the binding as already cleared.
   */
  private CompetitionHub_TopEditorial_ViewHolder target;

  private View selectorView;

  @UiThread
  public CompetitionHub_TopEditorial_ViewHolder_ViewBinding(
      final CompetitionHub_TopEditorial_ViewHolder target, View source) {
    this.target = target;

    // Any missing id, or a view of another class, raises an exception naming the field during
    // construction.
    target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    target.description_txt = Utils.findRequiredViewAsType(source, R.id.description_txt, "field 'description_txt'", OttImclTextView.class);
    target.datetime_txt = Utils.findRequiredViewAsType(source, R.id.datetime_txt, "field 'datetime_txt'", OttImclTextView.class);
    target.subtitle_txt = Utils.findRequiredViewAsType(source, R.id.subtitle_txt, "field 'subtitle_txt'", OttImclTextView.class);
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", OttImclTextView.class);
    target.state_label_txt = Utils.findRequiredViewAsType(source, R.id.state_label_txt, "field 'state_label_txt'", OttImclTextView.class);
    target.alert_img = Utils.findRequiredViewAsType(source, R.id.alert_img, "field 'alert_img'", ImageView.class);
    // Here the background is a plain ImageView, matching the field type declared in this holder.
    target.background_img = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'background_img'", ImageView.class);
    target.alert_txt = Utils.findRequiredViewAsType(source, R.id.alert_txt, "field 'alert_txt'", OttImclTextView.class);
    target.containerAlert = Utils.findRequiredViewAsType(source, R.id.containerAlert, "field 'containerAlert'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    selectorView = view;
    // Clicks arriving again before the first click is handled are dropped, so one tap triggers one
    // onItemClick.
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
    CompetitionHub_TopEditorial_ViewHolder target = this.target;
    // Guards against unbinding twice by checking the cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_img = null;
    target.description_txt = null;
    target.datetime_txt = null;
    target.subtitle_txt = null;
    target.title_txt = null;
    target.state_label_txt = null;
    target.alert_img = null;
    target.background_img = null;
    target.alert_txt = null;
    target.containerAlert = null;

    // The listener captures the holder, so removing it lets a released holder be collected even if
    // the view lives on.
    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
