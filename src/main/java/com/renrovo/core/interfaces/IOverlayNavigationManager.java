package com.renrovo.core.interfaces;

/**
 * Opens the overlays that action items (menu entries) lead to. At most one such overlay is open;
 * each change is published by IOverlayStatusManager under the action item's name.
 */
public interface IOverlayNavigationManager {
    /**
     * Opens the overlay for the action item, closing the one that is open; if this overlay is the
     * open one, closes it.
     */
    void toggle(String actionItemName, String overlayName);

    /**
     * Closes the overlay if it is the open one.
     */
    void close(String overlayName);
}
