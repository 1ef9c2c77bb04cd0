/*
 * Resets Parse's process-wide set-up by calling ParsePlugins.reset through reflection before
 * FoxApplication's own onCreate runs. This lets the application set Parse up again each time it is
 * created.
 */
package com.renrovo.ott.solution.android;

import java.lang.reflect.Method;

/**
 * The test host's application, which Robolectric takes in place of the manifest's FoxApplication
 * by its name. Parse keeps its set-up for the whole process and refuses a second initialize; the
 * test host creates the application again in the same process for every test, so the old set-up
 * is dropped first.
 */
public class TestFoxApplication extends FoxApplication {

    @Override
    public void onCreate() {
        try {
            Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
            reset.setAccessible(true);
            reset.invoke(null);
        } catch (ReflectiveOperationException e) {
            // If the reset method cannot be found or called, the set-up stops here with that cause
            // instead of running the second initialize.
            throw new IllegalStateException("Parse can't be set up again", e);
        }
        super.onCreate();
    }
}
