/*
 * Stand-in for the Adobe Mobile SDK's com.adobe.mobile.AudienceManager (the SDK is not served by any registry): a
 * plain stand-in with no audience service behind it, so the visitor profile is whatever `visitorProfile` holds
 * (none until a test sets one).
 */
package com.adobe.mobile;

import java.util.HashMap;

public final class AudienceManager {

    public static volatile HashMap<String, Object> visitorProfile;

    private AudienceManager() {
    }

    public static HashMap<String, Object> getVisitorProfile() {
        return visitorProfile;
    }
}
