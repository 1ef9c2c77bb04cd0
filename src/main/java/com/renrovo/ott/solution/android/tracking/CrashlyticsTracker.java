/*
 * Reports login outcomes to Crashlytics Answers through the shared Tracker interface; only
 * trackCustom does any work, and every other lifecycle and tracking hook is a no-op. The
 * constructor injects a UserRepository through the application component. That call requires
 * App.getInstance() to be a FoxApplication, otherwise the cast throws ClassCastException.
 */
package com.renrovo.ott.solution.android.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.renrovo.im.ott.android.common.trackingmanager.Tracker;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.FoxApplication;
import com.renrovo.ott.solution.android.data.repository.UserRepository;

import java.util.Map;

import javax.inject.Inject;

/*
Notes: the aim of this tracker is to support the Crashlytics Login Event,
    logging successful and failed login attempts.
*/
public class CrashlyticsTracker implements Tracker {

    @Inject
    public UserRepository mUserRepository;

    public CrashlyticsTracker(Application application) {
        ((FoxApplication) App.getInstance()).getComponent().inject(this);
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroyTracker() {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public Map<String, Object> getExtraParameters() {
        // Returns null rather than an empty map, so callers must handle a null result.
        return null;
    }

    @Override
    public void track(String action, Map<String, Object> params) {

    }

    /**
     * Matches the action string exactly: CUSTOM_TRACKING_LOGIN_SUCCESS logs a LoginEvent with
     * success true, CUSTOM_TRACKING_LOGIN_FAILED logs one with success false, and any other action
     * is ignored. A null action throws NullPointerException from the string switch.
     */
    @Override
    public void trackCustom(String action) {
        switch (action) {
            case "CUSTOM_TRACKING_LOGIN_SUCCESS":
                // Any exception from Answers is caught and only logged, so a tracking failure does
                // not reach the caller.
                try {
                    Answers.getInstance().logLogin(new LoginEvent()
                            .putSuccess(true));
                } catch (Exception e) {
                    Log.e("CrashlyticsTracker", "error: " + e.getMessage());
                }
                break;
            case "CUSTOM_TRACKING_LOGIN_FAILED":
                try {
                    Answers.getInstance().logLogin(new LoginEvent()
                            .putSuccess(false));
                } catch (Exception e) {
                    Log.e("CrashlyticsTracker", "error: " + e.getMessage());
                }
                break;
        }
    }
}
