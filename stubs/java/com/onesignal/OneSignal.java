/*
 * Stand-in for the OneSignal push SDK. There is no push service here: the device gets a fixed local user id
 * and registration id at once, and the tags sent go nowhere. Only what the app calls.
 */
package com.onesignal;

import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final String USER_ID = UUID.randomUUID().toString();
    private static final String REGISTRATION_ID = "local-" + USER_ID;

    public static void idsAvailable(IdsAvailableHandler handler) {
        // Calls back at once; the SDK calls back once ids are known.
        handler.idsAvailable(USER_ID, REGISTRATION_ID);
    }

    public static void sendTags(JSONObject keyValues) {
    }
}
