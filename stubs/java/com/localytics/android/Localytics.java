/*
 * Stand-in for the Localytics SDK's com.localytics.android.Localytics (the SDK is not served by any registry): a
 * plain stand-in that sends nothing and records each call in `calls`, so that tests of the trackers can read them.
 */
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Localytics {

    public enum ProfileScope {
        APPLICATION
    }

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private Localytics() {
    }

    /**
     * The SDK registers activity lifecycle callbacks here to track sessions; this only records the
     * call.
     */
    public static void autoIntegrate(Application application) {
        calls.add("autoIntegrate(" + application + ")");
    }

    public static void setProfileAttribute(String attribute, String value, ProfileScope scope) {
        calls.add("setProfileAttribute(" + attribute + ", " + value + ", " + scope + ")");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        calls.add("onNewIntent(" + activity + ", " + intent + ")");
    }
}
