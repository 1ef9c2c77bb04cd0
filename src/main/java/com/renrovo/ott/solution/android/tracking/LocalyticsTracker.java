/*
 * Sets the Localytics login-state profile attribute when the tracking manager sends the login
 * custom action, and forwards new intents to Localytics. The constructor first injects the user
 * repository through the application component, then turns on Localytics automatic integration for
 * the application.
 */
package com.renrovo.ott.solution.android.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.renrovo.im.ott.android.common.trackingmanager.Tracker;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.FoxApplication;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.localytics.android.Localytics;

import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

import static com.renrovo.ott.solution.android.tracking.LocalyticsTrackingConstants.LOCALYTICS_LOGIN_ATTRIBUTE;
import static com.renrovo.ott.solution.android.tracking.LocalyticsTrackingConstants.LOCALYTICS_LOGIN_VALUE;
import static com.renrovo.ott.solution.android.tracking.LocalyticsTrackingConstants.LOCALYTICS_LOGOUT_VALUE;

public class LocalyticsTracker implements Tracker {

    /**
     * Filled by the component inject call in the constructor and read when the login action is
     * handled.
     */
    @Inject
    public UserRepository mUserRepository;
    /**
     * The cast requires the App singleton to be a FoxApplication. Injection runs before
     * autoIntegrate, so the repository is already set once the object is constructed.
     */
    public LocalyticsTracker(Application app){
        ((FoxApplication)App.getInstance()).getComponent().inject(this);
        Localytics.autoIntegrate(app);
    }

    @Override
    public void track(String action, Map<String, Object> data) {
    }

    @Override
    public void trackCustom(String action) {
        // Every action other than the login action is ignored, and track is a no-op.
        switch (action) {
            case "CUSTOM_TRACKING_LOGIN":
                final String ATTRACTION_NAME = LOCALYTICS_LOGIN_ATTRIBUTE;
                // Asks once for the current login state; an error is swallowed, and the attribute
                // is then left unchanged.
                mUserRepository.isUserLoggedOneShot().subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Boolean isLoggedIn) {
                        // true gives "logged in" and false gives "not logged in", stored at
                        // application scope under "login_state".
                        String attractionValue = isLoggedIn ? LOCALYTICS_LOGIN_VALUE
                                : LOCALYTICS_LOGOUT_VALUE;
                        Localytics.ProfileScope scope = Localytics.ProfileScope.APPLICATION;
                        Localytics.setProfileAttribute(ATTRACTION_NAME,attractionValue,scope);
                        Log.d("LocalyticsTracker","setProfileAttribute - action: "+ATTRACTION_NAME+", value: "+attractionValue+", scope: "+scope);
                    }
                });
                break;
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Localytics.onNewIntent(activity, intent);
    }

    @Override
    public void onResume(Activity activity) {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public void onPause(Activity activity) {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public void onDestroyTracker() {
        //TODO: NOT IMPLEMENTED
    }

    /**
     * Returns null, so this tracker adds no extra parameters.
     */
    @Override
    public Map<String, Object> getExtraParameters() {
        //TODO: NOT IMPLEMENTED
        return null;
    }
}
