package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;

/**
 * Which action item's overlay is open.
 */
public interface IOverlayStatusManager {
    /**
     * Emits the name of the action item whose overlay opens (e.g. "leftmenu.videolist.2"), and ""
     * when none is open.
     */
    IObservable<String> getSubject();
}
