/*
 * Feeds a fixed JSON list of tracking items to TrackingManager on a phone-width or tablet-width
 * configuration. It records what the tracker registered for "omniture" receives. The expected
 * results show the filtering: type matches regardless of case, an empty platform or device list
 * matches any, and a device list is checked against the screen class.
 */
package com.renrovo.im.ott.android.common.trackingmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackingManagerTest {

    /**
     * Phone, sw360dp: only "phone" passes, because "tablet" needs a tablet, "ios" names another
     * platform and "other" is another type. Tablet, sw600dp: only "tablet" passes, its type
     * "Omniture" matching despite the capital.
     */
    private static final String ITEMS = "{\"items\":["
            + "{\"type\":\"omniture\",\"platforms\":[\"android\"],\"devices\":[\"smartphone\"],\"action\":\"phone\",\"parameters\":{}},"
            + "{\"type\":\"Omniture\",\"platforms\":[],\"devices\":[\"tablet\"],\"action\":\"tablet\",\"parameters\":{\"n\":5}},"
            + "{\"type\":\"omniture\",\"platforms\":[\"ios\"],\"devices\":[],\"action\":\"ios\",\"parameters\":{}},"
            + "{\"type\":\"other\",\"platforms\":[],\"devices\":[],\"action\":\"other\",\"parameters\":{}}]}";

    private List<String> trackedOn(String qualifiers) {
        // Qualifiers are set before init, so init runs on the chosen screen width.
        org.robolectric.RuntimeEnvironment.setQualifiers(qualifiers);
        // Re-initialised for each call, so each test gets a manager set up for its own qualifiers.
        TrackingManager.init(RuntimeEnvironment.getApplication());
        RecordingTracker tracker = new RecordingTracker();
        TrackingManager.getInstance().registerTracker("omniture", tracker);
        TrackingManager.getInstance().track(ITEMS);
        return tracker.actions;
    }

    @Test
    public void phoneGetsOnlyPhoneItemsOfItsType() {
        assertEquals("[phone]", trackedOn("sw360dp").toString());
    }

    @Test
    public void tabletVariantSelectsTabletItems() {
        assertEquals("[tablet n=5]", trackedOn("sw600dp").toString());
    }

    static class RecordingTracker implements Tracker {
        final List<String> actions = new ArrayList<>();

        @Override public Map<String, Object> getExtraParameters() { return null; }

        @Override public void track(String action, Map<String, Object> params) {
            // Records the bare action, or "action n=<n>" when parameters are present; the tablet
            // item's {"n":5} gives "tablet n=5".
            actions.add(params.isEmpty() ? action : action + " n=" + params.get("n"));
        }

        @Override public void trackCustom(String action) { }
        @Override public void onResume(Activity activity) { }
        @Override public void onPause(Activity activity) { }
        @Override public void onNewIntent(Activity activity, Intent intent) { }
        @Override public void onDestroyTracker() { }
    }
}
