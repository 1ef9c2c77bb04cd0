/*
 * Checks that opening home sends the push service one tag per hidden notification setting of the
 * bundled settings, carrying the user's saved value where one exists. ShadowOneSignal replaces
 * OneSignal.sendTags for the run and collects every tag it receives into one static JSONObject.
 * The test polls that object until the two expected tags have arrived.
 */
package com.renrovo.ott.solution.android.ui.home;

import com.onesignal.OneSignal;
import com.renrovo.ott.solution.android.App;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Iterator;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;
import localserver.ParseRoutes;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Home registers the push tags of the bundled settings once the push service has given its ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomePushTagsTest.ShadowOneSignal.class, instrumentedPackages = "com.onesignal")
public class HomePushTagsTest {

    /**
     * Records the tags the app sends to the push service.
     */
    @Implements(OneSignal.class)
    public static class ShadowOneSignal {
        /**
         * Static and final, so it outlives each test in the class, which is why setUp removes the
         * keys checked here.
         */
        public static final JSONObject SENT = new JSONObject();

        @Implementation
        protected static void sendTags(JSONObject tags) throws JSONException {
            // Merges instead of replacing, so tags sent over several calls add up, and a key sent
            // twice keeps its last value.
            for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
                String key = keys.next();
                SENT.put(key, tags.get(key));
            }
        }
    }

    private LocalServer mServer;

    @Before
    public void startServer() {
        // Cleared before the app starts, so the count covers only tags sent in this test.
        ShadowOneSignal.SENT.remove("goals");
        ShadowOneSignal.SENT.remove("news");
        ShadowOneSignal.SENT.remove("match_start");
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
        EntitlementRoutes.install(mServer);
        ParseRoutes.install(mServer);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void oneTagPerHiddenNotificationSettingWithTheSavedValue() throws JSONException {
        // The user's saved choice overrides the bundled default of setting 3 ("news").
        App.getInstance().getComponent().configRepository().saveSettings(Collections.singletonMap(3, true));

        openHome();

        // Waits for exactly two keys, and match_start must not be one of them.
        await("the tags", () -> ShadowOneSignal.SENT.length() == 2);
        assertEquals(true, ShadowOneSignal.SENT.getBoolean("goals"));
        assertEquals(true, ShadowOneSignal.SENT.getBoolean("news"));
        assertFalse(ShadowOneSignal.SENT.has("match_start"));
    }
}
