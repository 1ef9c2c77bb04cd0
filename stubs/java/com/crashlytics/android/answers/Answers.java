/*
 * Stand-in for Crashlytics Answers' com.crashlytics.android.answers.Answers (the SDK is not served by any
 * registry): a plain stand-in that sends nothing and records each logged event in `calls`, so that tests of the
 * trackers can read them.
 */
package com.crashlytics.android.answers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Answers {

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logLogin(LoginEvent event) {
        calls.add("logLogin(" + event + ")");
    }

    public void logContentView(ContentViewEvent event) {
        calls.add("logContentView(" + event + ")");
    }
}
