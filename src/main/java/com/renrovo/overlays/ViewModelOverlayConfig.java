/*
 * Carries what ViewModelOverlay needs beyond placement and animation, which go to the base config
 * as defaults. Both fields are final and stored as given, with no null checks.
 */
package com.renrovo.overlays;

import com.renrovo.core.OverlayConfigBase;

/**
 * An overlay that shows a view model its module owns in a layout: placement and animation, the
 * layout and the view model. ViewModelOverlayFactory builds it.
 */
public class ViewModelOverlayConfig extends OverlayConfigBase {
    public final int layoutResId;
    public final Object viewModel;

    public ViewModelOverlayConfig(String defaultLocation, String defaultAnimation, int layoutResId, Object viewModel) {
        super(defaultLocation, defaultAnimation);
        this.layoutResId = layoutResId;
        this.viewModel = viewModel;
    }
}
