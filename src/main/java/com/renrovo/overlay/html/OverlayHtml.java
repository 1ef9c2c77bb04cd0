package com.renrovo.overlay.html;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.overlays.ViewModelOverlay;

/**
 * The HTML data overlay: the module's page view model in its layout.
 */
public class OverlayHtml extends ViewModelOverlay {
    public OverlayHtml(OverlayConfigBase config, IViewBinder viewBinder, Context context, HtmlDataViewModel viewModel, int layoutResId) {
        super(config, viewBinder, context, viewModel, layoutResId);
    }
}
