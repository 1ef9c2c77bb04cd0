/*
 * Lazily created, process-wide java.util.Observable for analytics payloads. getInstance is
 * synchronized, so concurrent first calls get the same instance.
 */
package com.renrovo.analytics;

import java.util.Observable;

/**
 * The one place where the player's analytics events can be observed from outside the player (the
 * app's heartbeat tracker observes it); each event arrives as an AnalyticsPayload.
 */
public class AnalyticTrackObservableObject extends Observable {

    private static AnalyticTrackObservableObject sInstance;

    public static synchronized AnalyticTrackObservableObject getInstance() {
        if (sInstance == null) {
            sInstance = new AnalyticTrackObservableObject();
        }
        return sInstance;
    }

    /**
     * Public, so that the player's tracker can mark each event as a change before it calls
     * notifyObservers(payload).
     */
    @Override
    public synchronized void setChanged() {
        // Observable.setChanged is protected. Widening it lets AnalyticsEventTracker set the
        // changed flag, without which notifyObservers does not reach any observer.
        super.setChanged();
    }
}
