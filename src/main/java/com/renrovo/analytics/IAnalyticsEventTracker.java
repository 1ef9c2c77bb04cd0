package com.renrovo.analytics;

/**
 * Sends events to the analytics services of the player session.
 */
public interface IAnalyticsEventTracker {

    void track(AnalyticsPayload payload);

    void stopSession();

    /**
     * Sets an argument that every later event carries (such as the current video's id).
     */
    void setGenerigArgument(String key, String value);
}
