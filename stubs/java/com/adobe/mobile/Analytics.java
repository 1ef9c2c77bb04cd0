/*
 * Stand-in for the Adobe Mobile SDK's com.adobe.mobile.Analytics (the SDK is not served by any registry): a plain
 * stand-in that sends nothing and records each call in `calls`, so that tests of the trackers can read them.
 */
package com.adobe.mobile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Analytics {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private Analytics() {
    }

    public static void trackState(String state, Map<String, Object> contextData) {
        calls.add("trackState(" + state + ", " + contextData + ")");
    }
}
