/*
 * Per-action values with a fallback layer: defaults set per key, and values put for a single
 * action name.
 */
package com.renrovo.core.interfaces;

/**
 * Values attached to action items by name, such as "MenuPriority" and "MenuIconResource".
 */
public interface IActionMetadataRegistry {
    /**
     * The value every action gets for this key unless it has its own.
     */
    void putDefault(String key, Object value);

    /**
     * Sets the action's own value, which get returns in preference to the default.
     */
    void put(String action, String key, Object value);

    /**
     * The action's own value for the key, else the default for the key, else null.
     */
    Object get(String action, String key);
}
