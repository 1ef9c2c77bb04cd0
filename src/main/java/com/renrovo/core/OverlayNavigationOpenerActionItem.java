/*
 * Menu entry that hands its own name and its overlay's name to the navigation manager, toggling
 * the overlay when run and closing it when cancelled.
 */
package com.renrovo.core;

import com.renrovo.core.interfaces.IOverlayNavigationManager;

/**
 * Action item (menu entry) that opens an overlay: running it opens the overlay, or closes it when
 * it is the open one; cancelling closes it.
 */
public class OverlayNavigationOpenerActionItem extends ActionItem {
    private final String overlayName;
    private final IOverlayNavigationManager navigationManager;

    public OverlayNavigationOpenerActionItem(String name, String title, String overlayName, String analyticTag,
                                             IOverlayNavigationManager navigationManager,
                                             String upTextColor, String overTextColor, String upColor, String overColor) {
        super(name, title, analyticTag, upTextColor, overTextColor, upColor, overColor);
        this.overlayName = overlayName;
        this.navigationManager = navigationManager;
    }

    public String getOverlayName() {
        return overlayName;
    }

    @Override
    public void run() {
        // The item's name is what the navigation manager publishes as the open action item, so
        // status subscribers can tell which entry opened the overlay.
        navigationManager.toggle(getName(), overlayName);
    }

    @Override
    public void cancel() {
        // close only acts when this overlay is the open one, so cancelling after another overlay
        // has replaced it does nothing.
        navigationManager.close(overlayName);
    }
}
