/*
 * Binds the views of a LiveSchedule_Content_ViewHolder from its inflated item view and releases
 * them again, under ButterKnife's Unbinder contract. The constructor looks up each field's view by
 * id and throws if any is missing. It also connects clicks on the selector view to the holder's
 * onItemClick through a debouncing listener. unbind may run only once: it clears the holder's view
 * fields and removes the click listener.
 */
package com.renrovo.ott.solution.android.adapters.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.im.ott.android.common.ott_imcl_baseuiwidgets.widgets.OttImclTextView;
import com.renrovo.ott.solution.android.R;

public class LiveSchedule_Content_ViewHolder_ViewBinding implements Unbinder {
    /**
     * This field becomes null after the first unbind, and that null is what makes a second unbind
     * throw.
     */
    private LiveSchedule_Content_ViewHolder target;

    /**
     * The selector view is kept so that unbind can remove the click listener installed here.
     */
    private View selectorView;

    @UiThread
    public LiveSchedule_Content_ViewHolder_ViewBinding(final LiveSchedule_Content_ViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not found under source, and the quoted text names
        // the field in that error. liveNowTv is only shown or hidden, so it is bound as a plain
        // View with no type check.
        target.liveNowTv = Utils.findRequiredView(source, R.id.live_now_tv, "field 'liveNowTv'");
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", OttImclTextView.class);
        target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", OttImclTextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", OttImclTextView.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
        target.bellIv = Utils.findRequiredViewAsType(source, R.id.bell_iv, "field 'bellIv'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.selector, "method 'onItemClick'");
        selectorView = view;
        // The debouncing listener ignores further clicks that arrive right after one it has
        // accepted, so a double tap reaches onItemClick once.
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
        LiveSchedule_Content_ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.liveNowTv = null;
        target.timeTv = null;
        target.subtitleTv = null;
        target.titleTv = null;
        target.iconIv = null;
        target.bellIv = null;

        // Removing the listener drops the anonymous class's reference to the holder, which unbind
        // has just cleared.
        selectorView.setOnClickListener(null);
        selectorView = null;
    }
}
