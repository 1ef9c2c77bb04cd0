/*
 * Binds the fragment's layout to its fields. The constructor looks up the list and title views and
 * wires the settings and close buttons to onSettingsClick and onCloseClick. unbind clears all of
 * this and then hands over to the base binding.
 */
package com.renrovo.ott.solution.android.ui.live;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

public class LiveScheduleFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  private LiveScheduleFragment target;

  /**
   * Holds the settings button so that unbind can detach its listener.
   */
  private View view2131755402;

  /**
   * Holds the close button so that unbind can detach its listener.
   */
  private View view2131755388;

  @UiThread
  public LiveScheduleFragment_ViewBinding(final LiveScheduleFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the id is missing from the
    // inflated layout.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_btn, "method 'onSettingsClick'");
    view2131755402 = view;
    // The debouncing listener keeps a quick double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    view2131755388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveScheduleFragment target = this.target;
    // target doubles as the bound flag, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTitleTv = null;

    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755388.setOnClickListener(null);
    view2131755388 = null;

    super.unbind();
  }
}
