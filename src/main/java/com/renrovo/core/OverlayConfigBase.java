/*
 * Holds an overlay's placement location and animation name, fixed at construction, for the overlay
 * manager to place and animate the overlay's view.
 */
package com.renrovo.core;

/**
 * Base of every overlay config: the location the overlay is placed at (e.g. "TopRight") and the
 * animation it is shown with (e.g. "scroll"). The overlay manager looks the pair up in the
 * IViewAnimationRegistry. Subclasses add the overlay's own values and mark which factory builds it.
 */
public class OverlayConfigBase {
    private final String defaultLocation;
    private final String defaultAnimation;

    /**
     * Null arguments become empty strings, so the manager's equals, contains and startsWith checks
     * on these values never meet null.
     */
    public OverlayConfigBase(String defaultLocation, String defaultAnimation) {
        this.defaultLocation = defaultLocation == null ? "" : defaultLocation;
        this.defaultAnimation = defaultAnimation == null ? "" : defaultAnimation;
    }

    public String getDefaultLocation() {
        return defaultLocation;
    }

    public String getDefaultAnimation() {
        return defaultAnimation;
    }
}
