/*
 * Looks up the fragment's required views in the inflated layout when constructed, writes them into
 * its fields and routes close-button clicks to onCloseClick. unbind reverses all of it, and the
 * fragment keeps this binder as the Unbinder returned by ButterKnife.bind.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;

/**
 * Binds the title, the list and the close click of LiveScheduleFilterFragment. unbind() may be called only once.
 */
public class LiveScheduleFilterFragment_ViewBinding implements Unbinder {
  private LiveScheduleFilterFragment target;

  private View closeBtnView;

  @UiThread
  public LiveScheduleFilterFragment_ViewBinding(final LiveScheduleFilterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
    closeBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveScheduleFilterFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRv = null;

    // The anonymous listener captures target, so removing it lets the fragment be released even
    // while the button view lives on.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
