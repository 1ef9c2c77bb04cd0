package com.renrovo.core.interfaces;

/**
 * What the overlays show on screen.
 */
public interface IScreenManager {
    /**
     * True when the overlay with this name is shown, e.g. "wizard.overlay".
     */
    boolean overlayVisible(String overlayName);

    /**
     * Hides every overlay that is shown.
     */
    void hideAll();
}
