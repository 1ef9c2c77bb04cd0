/*
 * Stand-in for Crashlytics Answers' com.crashlytics.android.answers.LoginEvent (the SDK is not served by any
 * registry): the event's values, shown by toString.
 */
package com.crashlytics.android.answers;

public class LoginEvent {

    private Boolean mSuccess;

    public LoginEvent putSuccess(boolean success) {
        mSuccess = success;
        return this;
    }

    @Override
    public String toString() {
        return "success=" + mSuccess;
    }
}
