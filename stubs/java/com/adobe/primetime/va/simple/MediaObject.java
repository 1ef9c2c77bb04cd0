/*
 * Stand-in for the Adobe Primetime video heartbeat SDK's com.adobe.primetime.va.simple.MediaObject (the SDK is not
 * served by any registry): the named values of a media or QoS object, shown by toString.
 */
package com.adobe.primetime.va.simple;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaObject {

    private final Map<String, Object> mValues = new LinkedHashMap<>();

    MediaObject() {
    }

    public void setValue(String key, Object value) {
        mValues.put(key, value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
