/*
 * Adds nothing to ViewModelOverlay: it passes the config, binder, context, TitleViewModel and
 * layout resource id straight to the base constructor, which gives the title bar a distinct
 * overlay type.
 */
package com.renrovo.title;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.overlays.ViewModelOverlay;
import com.renrovo.title.viewmodels.TitleViewModel;

/**
 * The title bar overlay: the factory's shared view model in its layout.
 */
public class OverlayTitle extends ViewModelOverlay {
    public OverlayTitle(OverlayConfigBase config, IViewBinder viewBinder, Context context, TitleViewModel viewModel, int layoutResId) {
        super(config, viewBinder, context, viewModel, layoutResId);
    }
}
