/*
 * Wraps one event with a category that this constructor always sets to "event". The type parameter
 * lets callers get the event back as its own subclass without a cast.
 */
package com.renrovo.analytics;

/**
 * Envelope in which an analytics event travels to the collectors and trackers, and on to the
 * observers of AnalyticTrackObservableObject.
 */
public class AnalyticsPayload<T extends AnalyticsEvent> {

    public static final String CATEGORY_EVENT = "event";

    public final String category;
    private final T analyticsEvent;

    public AnalyticsPayload(T analyticsEvent) {
        this.category = CATEGORY_EVENT;
        this.analyticsEvent = analyticsEvent;
    }

    public T getAnalyticsEvent() {
        return this.analyticsEvent;
    }
}
