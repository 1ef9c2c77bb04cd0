/*
 * Stand-in for the Adobe Mobile SDK's com.adobe.mobile.AudienceManager (the SDK is not served by any registry): a
 * plain stand-in with no audience service behind it, so there is no visitor profile.
 */
package com.adobe.mobile;

import java.util.HashMap;

public final class AudienceManager {

    private AudienceManager() {
    }

    public static HashMap<String, Object> getVisitorProfile() {
        // Always null here; the Adobe SDK returns the profile it last received.
        return null;
    }
}
