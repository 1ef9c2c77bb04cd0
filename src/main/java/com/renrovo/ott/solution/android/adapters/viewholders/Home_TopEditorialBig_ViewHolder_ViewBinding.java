/*
 * Connects a Home_TopEditorialBig_ViewHolder to its inflated layout and later disconnects it. The
 * constructor looks up each of the holder's bound views by id, checks its type and stores it in
 * the holder's field. It then puts debounced click listeners on the selector and on the down
 * arrow, which call onItemClick and onArrowDownClick. unbind reverses this once, clearing every
 * field and listener so the views no longer reference the holder.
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
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxImageView;

public class Home_TopEditorialBig_ViewHolder_ViewBinding implements Unbinder {
  private Home_TopEditorialBig_ViewHolder target;

  /**
   * Both views are kept so unbind can remove the listeners set on them.
   */
  private View selectorView;
  private View imgArrowDownView;

  @UiThread
  public Home_TopEditorialBig_ViewHolder_ViewBinding(final Home_TopEditorialBig_ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.play_img = Utils.findRequiredViewAsType(source, R.id.play_img, "field 'play_img'", ImageView.class);
    target.description_txt = Utils.findRequiredViewAsType(source, R.id.description_txt, "field 'description_txt'", OttImclTextView.class);
    target.datetime_txt = Utils.findRequiredViewAsType(source, R.id.datetime_txt, "field 'datetime_txt'", OttImclTextView.class);
    target.subtitle_txt = Utils.findRequiredViewAsType(source, R.id.subtitle_txt, "field 'subtitle_txt'", OttImclTextView.class);
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", OttImclTextView.class);
    target.state_label_txt = Utils.findRequiredViewAsType(source, R.id.state_label_txt, "field 'state_label_txt'", OttImclTextView.class);
    target.alert_img = Utils.findRequiredViewAsType(source, R.id.alert_img, "field 'alert_img'", ImageView.class);
    target.alert_txt = Utils.findRequiredViewAsType(source, R.id.alert_txt, "field 'alert_txt'", OttImclTextView.class);
    target.background_img = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'background_img'", ParallaxImageView.class);
    target.containerAlert = Utils.findRequiredViewAsType(source, R.id.containerAlert, "field 'containerAlert'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
    selectorView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not call
    // onItemClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_arrow_down, "method 'onArrowDownClick'");
    imgArrowDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowDownClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Home_TopEditorialBig_ViewHolder target = this.target;
    // The target is read into a local and the field cleared before anything else, so any second
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_img = null;
    target.description_txt = null;
    target.datetime_txt = null;
    target.subtitle_txt = null;
    target.title_txt = null;
    target.state_label_txt = null;
    target.alert_img = null;
    target.alert_txt = null;
    target.background_img = null;
    target.containerAlert = null;

    // Removing the listeners drops the anonymous classes' references to the holder.
    selectorView.setOnClickListener(null);
    selectorView = null;
    imgArrowDownView.setOnClickListener(null);
    imgArrowDownView = null;
  }
}
