/*
 * An immutable reference to a parsed tracking map. The map is stored as passed, not copied, so it
 * can still be changed through the caller's reference.
 */
package com.renrovo.diva.tagmanager.manager;

import java.util.List;
import java.util.Map;

/**
 * A parsed tracking configuration: for each player event type, the parameters of each tracking
 * call it makes (attribute name to value).
 */
public class TagManagerObject {
    public final Map<String, List<Map<String, Object>>> trackingMap;

    public TagManagerObject(Map<String, List<Map<String, Object>>> trackingMap) {
        this.trackingMap = trackingMap;
    }
}
