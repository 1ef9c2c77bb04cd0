/*
 * Entry point the player activity reports events through; trackingReady releases the held events.
 */
package com.renrovo.analytics;

/**
 * Receives the events of the player activity. Events tracked before trackingReady() are held
 * until then.
 */
public interface IAnalyticsEventCollector {

    void track(AnalyticsPayload payload);

    void startSession();

    void trackingReady();
}
