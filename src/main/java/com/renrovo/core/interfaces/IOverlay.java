/*
 * Contract for a single overlay whose view is built again each time it is shown rather than kept,
 * so an implementation keeps its state outside the view. The config says where the overlay goes
 * and how it animates.
 */
package com.renrovo.core.interfaces;

import android.view.View;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.OverlayConfigBase;

/**
 * One overlay of the player. The overlay manager calls init once, then createView each time the
 * overlay is shown and destroyView with that view when it is hidden, and dispose at the end.
 */
public interface IOverlay extends IDisposable {
    void init();

    View createView();

    void destroyView(View view);

    /**
     * Where and how the overlay is placed and animated.
     */
    OverlayConfigBase getConfig();

    void setLogger(ILogger logger);
}
