package com.renrovo.im.ott.android.common.trackingmanager;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Interface to implement if you want to implement a new Tracker
 */
public interface Tracker {
    /**
     * Add new parameters that can be sent with current tracking
     * NOTE: getExtraParameters is called only on Tracker just before its track method.
     */
    Map<String, Object> getExtraParameters();

    /**
     * Track action
     * @param action The action to track
     * @param params Action parameters map
     */
    void track(String action, Map<String, Object> params);

    /**
     * Track custom method
     * @param action The action to track
     */
    void trackCustom(String action);

    /**
     * Track resume (see Activity doc for details)
     * @param currentActiviy Current active activity
     */
    void onResume(Activity currentActiviy);

    /**
     * Track pause (see Activity doc for details)
     * @param currentActiviy Current active activity
     */
    void onPause(Activity currentActiviy);

    /**
     * Track onNewIntent(see Activity doc for details)
     * @param currentActiviy The current active activity
     * @param intent The intent just created
     */
    void onNewIntent(Activity currentActiviy, Intent intent);

    /**
     * onDestroyTracker (called on TrackingManager.onDestroyTrackers)
     */
    void onDestroyTracker();

}
