/*
 * Binds the fragment's views on top of the base item bindings. The constructor finds the loader
 * view, the RecyclerView and the close button in the source view, stores them on the target and
 * wires the button to onCloseClick. unbind reverses this once, clearing the references and the
 * listener before the base class unbinds.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_ViewBinding;

/**
 * Handling of injected views bindings using ButterKnife Library
 *
 */
public class VideoAlertLiveFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    private VideoAlertLiveFragment target;

    private View closeBtnView;

    @UiThread
    public VideoAlertLiveFragment_ViewBinding(final VideoAlertLiveFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws, naming the quoted field, when the id is not in the layout.
        target.viewLoader = Utils.findRequiredView(source, R.id.viewloader, "field 'viewLoader'");

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClick'");
        this.closeBtnView = view;
        // The debouncing listener ignores repeat clicks that come too soon after one was handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        VideoAlertLiveFragment target = this.target;
        // A second unbind fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.viewLoader = null;
        target.mRv = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        this.closeBtnView.setOnClickListener(null);
        this.closeBtnView = null;

        super.unbind();
    }
}
