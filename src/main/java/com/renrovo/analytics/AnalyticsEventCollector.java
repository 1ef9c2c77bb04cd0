/*
 * Holds payloads until trackingReady, then sends every payload straight to the injected tracker.
 * The ready flag and the held list are guarded by this object's lock.
 */
package com.renrovo.analytics;

import com.renrovo.commons.ioc.IInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the activity's events to the tracker, holding those raised before trackingReady().
 */
public class AnalyticsEventCollector implements IAnalyticsEventCollector {
    @IInjector.Inject private IAnalyticsEventTracker tracker;

    private final List<AnalyticsPayload> held = new ArrayList<AnalyticsPayload>();
    private boolean ready;

    @Override
    public void track(AnalyticsPayload payload) {
        synchronized (this) {
            if (!ready) {
                held.add(payload);
                return;
            }
        }
        // Called outside the lock, so a slow tracker does not block other threads that are only
        // holding events.
        tracker.track(payload);
    }

    @Override
    public void startSession() {
    }

    @Override
    public void trackingReady() {
        List<AnalyticsPayload> toTrack;
        synchronized (this) {
            ready = true;
            // The held events are copied and cleared under the lock, so they can be tracked
            // outside it; once ready is set, no new event joins the list.
            toTrack = new ArrayList<AnalyticsPayload>(held);
            held.clear();
        }
        for (AnalyticsPayload payload : toTrack)
            tracker.track(payload);
    }
}
