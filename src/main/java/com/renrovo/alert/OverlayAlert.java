package com.renrovo.alert;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.overlays.ViewModelOverlay;

/**
 * The live alert overlay: the module's alert view model in its layout.
 */
public class OverlayAlert extends ViewModelOverlay {
    public OverlayAlert(OverlayConfigBase config, IViewBinder viewBinder, Context context, AlertViewModel viewModel, int layoutResId) {
        super(config, viewBinder, context, viewModel, layoutResId);
    }
}
