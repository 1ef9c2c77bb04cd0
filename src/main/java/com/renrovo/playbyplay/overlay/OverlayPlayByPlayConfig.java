/*
 * Marker type for the play-by-play overlay, adding nothing to the base config.
 */
package com.renrovo.playbyplay.overlay;

import com.renrovo.core.OverlayConfigBase;

/**
 * Config type that OverlayPlayByPlayFactory recognises to build the play-by-play overlay.
 */
public class OverlayPlayByPlayConfig extends OverlayConfigBase {
    /**
     * Both values become the base config's defaults.
     */
    public OverlayPlayByPlayConfig(String defaultLocation, String defaultAnimation) {
        super(defaultLocation, defaultAnimation);
    }
}
