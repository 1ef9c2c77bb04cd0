package com.renrovo.core.interfaces;

import android.view.View;

/**
 * An animation that shows or hides an overlay view.
 */
public interface IViewAnimation {
    /**
     * Starts the animation on the view; onEnd (may be null) runs on the UI thread when it is over.
     */
    void animate(View view, Runnable onEnd);
}
