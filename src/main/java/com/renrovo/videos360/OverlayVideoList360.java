/*
 * Builds the 360 video list overlay by handing its config, binder, context, view model and layout
 * to ViewModelOverlay.
 */
package com.renrovo.videos360;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.overlays.ViewModelOverlay;

/**
 * The 360 video list overlay: the located view model in its layout; the locator keeps it, so it
 * goes on playing the list while the overlay is hidden.
 */
public class OverlayVideoList360 extends ViewModelOverlay {
    /**
     * The parameters come in a different order from the super constructor's, which takes the view
     * model after the context.
     */
    public OverlayVideoList360(OverlayVideoList360Config config, VideoList360ViewModel viewModel, IViewBinder viewBinder, Context context, int layoutResId) {
        super(config, viewBinder, context, viewModel, layoutResId);
    }
}
