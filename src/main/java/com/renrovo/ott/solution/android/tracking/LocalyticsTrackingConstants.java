/*
 * Attribute name and the two values LocalyticsTracker writes for login state.
 */
package com.renrovo.ott.solution.android.tracking;

public class LocalyticsTrackingConstants {
    //Localytics constants
    public static final String LOCALYTICS_LOGIN_ATTRIBUTE = "login_state";
    public static final String LOCALYTICS_LOGIN_VALUE = "logged in";
    public static final String LOCALYTICS_LOGOUT_VALUE = "not logged in";
}
