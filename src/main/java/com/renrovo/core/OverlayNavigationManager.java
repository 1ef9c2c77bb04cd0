/*
 * Tracks which overlay is open and sends each change both to the overlay manager, as one hide/show
 * transaction, and to a replay subject of action item names. openOverlay is read and written under
 * the instance lock, while the transaction and the status publication happen after the lock is
 * released.
 */
package com.renrovo.core;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;

/**
 * Opens and closes the overlays of the action items (menu entries), one at a time, and publishes
 * the name of the action item whose overlay is open ("" for none). The latest name is replayed to
 * each new subscriber, so an overlay initialised after the opening still sees it.
 */
public class OverlayNavigationManager implements IOverlayNavigationManager, IOverlayStatusManager {
    @IInjector.Inject private IOverlayManager overlayManager;

    /**
     * Replays one value, and the constructor seeds it with "", so every subscriber gets a status
     * at once.
     */
    private final ReplaySubject<String> status = new ReplaySubject<String>(1);
    private String openOverlay;

    public OverlayNavigationManager() {
        status.onNext("");
    }

    @Override
    public IObservable<String> getSubject() {
        return status;
    }

    @Override
    public void toggle(String actionItemName, String overlayName) {
        String closing;
        synchronized (this) {
            closing = openOverlay;
            // Example: with "menu" open, toggle(x, "menu") hides it, leaves none open and
            // publishes ""; toggle(y, "chapters") instead hides "menu" and shows "chapters" in one
            // transaction and publishes y.
            openOverlay = overlayName.equals(closing) ? null : overlayName;
        }
        IOverlayManager.IOverlayTransaction transaction = overlayManager.begin();
        if (closing != null)
            transaction.hide(closing);
        if (!overlayName.equals(closing))
            transaction.show(overlayName);
        transaction.commit();
        status.onNext(overlayName.equals(closing) ? "" : actionItemName);
    }

    @Override
    public void close(String overlayName) {
        synchronized (this) {
            // Closing an overlay that is not the open one changes nothing and publishes nothing.
            if (!overlayName.equals(openOverlay))
                return;
            openOverlay = null;
        }
        overlayManager.begin().hide(overlayName).commit();
        status.onNext("");
    }
}
