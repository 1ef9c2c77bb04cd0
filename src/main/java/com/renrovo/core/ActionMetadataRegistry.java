/*
 * A two-level lookup. Per-action maps are created on the first put for that action, and the
 * defaults map is consulted when the action has no entry for the key.
 */
package com.renrovo.core;

import com.renrovo.core.interfaces.IActionMetadataRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Values attached to action items by name. An action's own value for a key wins over the default
 * for that key. Modules may put values from worker threads (icons fetched in the background), so
 * access is synchronized.
 */
public class ActionMetadataRegistry implements IActionMetadataRegistry {
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Map<String, Object>> actions = new HashMap<>();

    @Override
    public synchronized void putDefault(String key, Object value) {
        defaults.put(key, value);
    }

    @Override
    public synchronized void put(String action, String key, Object value) {
        Map<String, Object> values = actions.get(action);
        if (values == null) {
            values = new HashMap<>();
            actions.put(action, values);
        }
        values.put(key, value);
    }

    @Override
    public synchronized Object get(String action, String key) {
        Map<String, Object> values = actions.get(action);
        // containsKey is used rather than a null check, so an action's own null overrides a
        // non-null default. Example: with default icon X and icon null for play, play gets null
        // and an action without its own icon gets X.
        if (values != null && values.containsKey(key))
            return values.get(key);
        // Null when neither level has the key.
        return defaults.get(key);
    }
}
