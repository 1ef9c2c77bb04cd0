/*
 * Shows one named overlay for a fixed time and then reports that the tooltips are done.
 * setParameters picks the overlay name, and showWithTimeout shows it and schedules both the hide
 * and the completion callback on the UI thread. dispose cancels the scheduled task and fires the
 * callback early. All three methods share overlayName, pending and pendingComplete under the
 * object's lock.
 */
package com.renrovo.timeline.overlay;

import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.ActionItem;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.INotificationManager;
import com.renrovo.core.interfaces.IOverlayManager;

/**
 * Shows the overlay of the action item given (the multicam tooltip) over the player for the
 * timeout, then hides it and reports completion, on the UI thread. It does not go through the
 * navigation manager, so an open menu overlay stays open.
 */
public class TooltipNotificationManager implements INotificationManager, IDisposable {
    /**
     * This must be injected before showWithTimeout runs with a non-null overlay name.
     */
    @IInjector.Inject private IOverlayManager manager;

    private String overlayName;
    private IDisposable pending;
    private OnTooltipsComplete pendingComplete;

    @Override
    public synchronized void setParameters(ActionItem item) {
        // Any other kind of item clears the name. showWithTimeout then shows nothing, but it still
        // waits out the timeout and completes.
        overlayName = item instanceof OverlayNavigationOpenerActionItem ? ((OverlayNavigationOpenerActionItem) item).getOverlayName() : null;
    }

    @Override
    public synchronized void showWithTimeout(int timeoutMillis, final OnTooltipsComplete onComplete) {
        // The name is captured here so that a later setParameters cannot change which overlay the
        // scheduled task hides.
        final String shown = overlayName;
        if (shown != null)
            manager.begin().show(shown).commit();
        // The callback is stored before scheduling, so complete() finds it whether it is reached
        // from the timer or from dispose.
        pendingComplete = onComplete;
        pending = UiThreadScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                if (shown != null)
                    manager.begin().hide(shown).commit();
                complete();
            }
        }, timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The callback is cleared before it is called, so it runs at most once even when both the
     * timer and dispose reach this method.
     */
    private synchronized void complete() {
        OnTooltipsComplete done = pendingComplete;
        pendingComplete = null;
        pending = null;
        if (done != null)
            done.onTooltipsComplete();
    }

    /**
     * A tooltip still showing completes at once, so the next player can show tooltips again.
     */
    @Override
    public synchronized void dispose() {
        if (pending != null)
            pending.dispose();
        // When nothing is pending this finds a null callback and does nothing.
        complete();
    }
}
