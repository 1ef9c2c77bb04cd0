/*
 * Shows a play-by-play view model in a given layout, leaving all binding and placement to the base
 * overlay.
 */
package com.renrovo.playbyplay.overlay;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.overlays.ViewModelOverlay;
import com.renrovo.playbyplay.viewmodels.PlayByPlayViewModel;

/**
 * The play-by-play overlay: the factory's shared view model in its layout.
 */
public class OverlayPlayByPlay extends ViewModelOverlay {
    /**
     * Passes everything through to the base class; the view model comes from the caller, so one
     * instance can back several overlays.
     */
    public OverlayPlayByPlay(OverlayConfigBase config, IViewBinder viewBinder, Context context, PlayByPlayViewModel viewModel, int layoutResId) {
        super(config, viewBinder, context, viewModel, layoutResId);
    }
}
