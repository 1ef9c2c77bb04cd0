/*
 * Contract of the session tracker: tracking events, registering trackers, setting generic
 * arguments and filling tracking templates. A later setGenerigArgument call with the same key
 * replaces the value that following events receive.
 */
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

    /**
     * Adds a tracker of the settings' tracking list: it gets every later event, its arguments
     * complete.
     */
    void addTracker(ITracker tracker);

    /**
     * The template of a tracking configuration with its {tokens} filled: the event's argument of
     * that name, else a path entry or a field of the current video ("{v.title}").
     */
    String compose(String template, AnalyticsEvent event);

    /**
     * A tracker named by the settings' tracking list.
     */
    interface ITracker {
        void track(AnalyticsEvent event);
    }
}
