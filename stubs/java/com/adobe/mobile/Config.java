/*
 * Stand-in for the Adobe Mobile SDK's com.adobe.mobile.Config (the SDK is not served by any registry): a plain
 * stand-in that sends nothing and records each call in `calls`, so that tests of the trackers can read them.
 */
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Config {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private Config() {
    }

    public static void setContext(Context context) {
        calls.add("setContext(" + context + ")");
    }

    public static void setDebugLogging(Boolean debugLogging) {
        calls.add("setDebugLogging(" + debugLogging + ")");
    }

    public static void collectLifecycleData(Activity activity) {
        calls.add("collectLifecycleData(" + activity + ")");
    }

    public static void pauseCollectingLifecycleData() {
        calls.add("pauseCollectingLifecycleData()");
    }
}
