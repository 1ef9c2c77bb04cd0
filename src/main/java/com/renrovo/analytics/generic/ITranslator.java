package com.renrovo.analytics.generic;

/**
 * Analytics mapping read from the tracking configuration: one mapper per event type.
 */
public interface ITranslator {

    /**
     * The mapper registered for this event type, or null when the type is not mapped.
     */
    GenericMapper getMapper(String eventType);
}
