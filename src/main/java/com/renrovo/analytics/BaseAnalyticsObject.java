/*
 * Shared state of analytics objects: two insertion-ordered string maps created along with the
 * object, so subclasses and trackers can put and read entries without null checks. Both maps are
 * LinkedHashMap, which keeps the object serializable.
 */
package com.renrovo.analytics;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of events and views sent to analytics: the arguments of the event and the path composer
 * entries in force when it was raised. Both maps always exist.
 */
public abstract class BaseAnalyticsObject implements Serializable {
    private static final long serialVersionUID = 2740915338312577851L;

    protected Map<String, String> eventArguments = new LinkedHashMap<String, String>();
    protected Map<String, String> pathComposer = new LinkedHashMap<String, String>();

    /**
     * The argument's value, or null when the event has no such argument.
     */
    public String getEventArgumentsEntry(String key) {
        return this.eventArguments.get(key);
    }
}
