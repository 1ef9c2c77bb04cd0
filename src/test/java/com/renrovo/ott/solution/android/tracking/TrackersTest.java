/*
 * Checks the app's trackers as screens, the tracking hub and the player feed them. Analytics,
 * Config, MediaHeartbeat, Answers and Localytics each expose a static calls list that records
 * every call as text; setUp clears these lists and each test compares their contents. Tracking
 * JSON goes through TrackingManager, with FoxTrackingManagerParamProvider adding user parameters.
 * The login screen reports through its click handling and lifecycle. Player events reach the
 * heartbeat through observers of AnalyticTrackObservableObject while the video alert screen is
 * away.
 */
package com.renrovo.ott.solution.android.tracking;

import android.content.Intent;
import android.widget.EditText;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.crashlytics.android.answers.Answers;
import com.localytics.android.Localytics;
import com.renrovo.analytics.AnalyticTrackObservableObject;
import com.renrovo.analytics.AnalyticsEvent;
import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;
import com.renrovo.ott.solution.android.ui.login.LoginActivity;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's trackers as FoxApplication registers them, fed by the app's screens, the tracking hub and the player's
 * events, against the local sign-in and entitlement services.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    /**
     * A new local server for each test, started in setUp and stopped in tearDown.
     */
    private LocalServer mServer;
    private ConfigRepository mConfig;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
        EntitlementRoutes.install(mServer);
        // The prod environment is set and its configuration loaded with a blocking call, so
        // trackers have their settings before any screen or track call.
        mConfig = App.getInstance().getComponent().configRepository();
        mConfig.initEnvironment("prod");
        mConfig.getConfig().toBlocking().first();
        // Removes observers left by earlier tests, so player events reach only what this test
        // registers.
        AnalyticTrackObservableObject.getInstance().deleteObservers();
        // The call lists are static and outlive a test, so each one is emptied here.
        for (List<String> calls : Arrays.asList(Analytics.calls, Config.calls, MediaHeartbeat.calls, Answers.calls, Localytics.calls)) {
            calls.clear();
        }
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void omnitureItemReachesOmnitureOnItsDeviceAndTheProviderReadsTheUsersSubscription() {
        // Two omniture items that differ only in device. On a smartphone only the first one
        // applies, so each track call yields a single Analytics call.
        String tracking = "{\"items\":["
                + "{\"type\":\"omniture\",\"platforms\":[\"android\"],\"devices\":[\"smartphone\"],\"action\":\"home\",\"parameters\":{\"page.name\":\"Home\"}},"
                + "{\"type\":\"omniture\",\"platforms\":[\"android\"],\"devices\":[\"tablet\"],\"action\":\"home tablet\",\"parameters\":{}}]}";

        FoxTrackingManagerParamProvider provider = new FoxTrackingManagerParamProvider();
        // Before any sign-in the provider reports the non-subscriber value.
        assertEquals("non subscriber:no subscription type", provider.getExtraParameters().get("user.subscription_type"));
        // The first track call happens before sign-in and the second one after it; both produce
        // the same Analytics and Answers calls.
        TrackingManager.getInstance().track(tracking);
        HomeScreens.logIn("fan%40example.com", "goal2017");
        // After sign-in the provider reads the subscription from the stored token, and the value
        // ends with a comma.
        assertEquals("subscriber:monthly,", provider.getExtraParameters().get("user.subscription_type"));
        // Token payloads use the URL-safe alphabet: {"name":"Zoë",...} encodes with a "_".
        assertEquals("subscriber:monthly,", FoxTrackingManagerParamProvider.getSubscriptionTypes(
                "eyJhbGciOiJIUzI1NiJ9.eyJuYW1lIjoiWm_DqyIsInNjb3BlcyI6WyJzdWJzY3JpYmVyOm1vbnRobHkiXX0.c2ln"));
        TrackingManager.getInstance().track(tracking);

        // Two track calls give two Analytics calls, and the tablet item gives none.
        assertEquals(2, Analytics.calls.size());
        // The item's action "home" becomes the state name of trackState.
        assertTrue(Analytics.calls.get(0), Analytics.calls.get(0).startsWith("trackState(home, {"));
        // Omniture's own parameters are merged after the provider's, and its subscription type is its own
        assertTrue(Analytics.calls.get(1), Analytics.calls.get(1).contains("user.subscription_type=subscriber:trial"));
        // The build version parameter carries the app's name, platform and version.
        assertTrue(Analytics.calls.get(1), Analytics.calls.get(1).contains("page.buildVersion=fs2go Android|v3.1.0(27)"));
        // Each track call also logs one content view to Answers, built from page.name and the
        // action.
        String contentView = "logContentView(contentName=Home, contentType=home, contentId=Home)";
        assertEquals(Arrays.asList(contentView, contentView), Answers.calls);
        // No video was played, so the heartbeat was never created.
        assertTrue(MediaHeartbeat.calls.isEmpty());
    }

    @Test
    public void loginScreenReachesTheTrackersThroughCustomEventsAndItsLifecycle() {
        // setup() runs create, start and resume, which is when lifecycle collection is expected to
        // begin.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // The recorded calls are the assertion message, so a failure shows what was called
        // instead.
        assertTrue(Config.calls.toString(), Config.calls.contains("collectLifecycleData(" + activity + ")"));

        // The wrong password goes first, and the test waits for its event, so the two login events
        // arrive in a known order.
        login(activity, "offside");
        HomeScreens.await("the refused login's event", () -> !Answers.calls.isEmpty());
        login(activity, "goal2017");
        // A successful login finishes the activity, which marks the end of the flow.
        HomeScreens.await("the login closes", activity::isFinishing);
        assertEquals(Arrays.asList("logLogin(success=false)", "logLogin(success=true)"), Answers.calls);
        // Only the successful login sets the logged-in profile attribute.
        assertTrue(Localytics.calls.toString(), Localytics.calls.contains("setProfileAttribute(login_state, logged in, APPLICATION)"));

        Intent intent = new Intent("open");
        // A new intent and then a pause: the intent is handed to Localytics with its activity, and
        // the pause must be the last Config call.
        controller.newIntent(intent).pause();
        assertTrue(Localytics.calls.toString(), Localytics.calls.contains("onNewIntent(" + activity + ", " + intent + ")"));
        assertEquals("pauseCollectingLifecycleData()", Config.calls.get(Config.calls.size() - 1));
    }

    @Test
    public void playedVideoReachesTheHeartbeatFromOpeningThePlayerUntilTheScreenIsBack() {
        HomeScreens.logIn("fan%40example.com", "goal2017");
        // The granted id matches the videoId that the player events below carry.
        EntitlementRoutes.grant("va-1");
        Item alert = goalAlert();
        ActivityController<VideoAlertLiveActivity> controller = Robolectric.buildActivity(VideoAlertLiveActivity.class,
                VideoAlertLiveActivity.getCallingIntent(RuntimeEnvironment.getApplication(), alert)).setup();
        VideoAlertLiveActivity activity = controller.get();

        // What the first alert's button does with its served item: entitlement, then the player.
        Item goal = App.getInstance().getComponent().videoAlertLiveRepository()
                .getVideoAlertLive(alert.links.get(0).href).toBlocking().first().sections.get(0).items.get(0);
        ((BaseItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onItemClick(goal);
        Intent player = PlayerRun.waitFor("the player starts", () -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.renrovo.diva.presentation.DivaLauncher", player.getComponent().getClassName());
        // Opening the player creates exactly one MediaHeartbeat, and its constructor is recorded
        // with its configuration.
        assertEquals(1, MediaHeartbeat.calls.size());
        assertTrue(MediaHeartbeat.calls.get(0), MediaHeartbeat.calls.get(0).startsWith(
                "MediaHeartbeat(channel=channel.example, trackingServer=tracking.example, playerName=Fox Soccer3.1.0(27), ssl=false"));

        // The player's events, with the video arguments it collects.
        Map<String, String> video = new LinkedHashMap<>();
        video.put("assetId", "a-1");
        video.put("videoId", "va-1");
        video.put("publicationDate", "2017-03-01");
        video.put("assetState", "3");
        video.put("videoTitle", "Goal! North United 1 - 0");
        video.put("videoType", "on demand");
        video.put("video_duration", "120");
        video.put("video_current_time", "0");
        video.put("video_current_bitrate", "1500000");
        deliver(new PlayerEvent("video_start", video));
        video.put("video_current_time", "30");
        deliver(new PlayerEvent("video_pause", video));
        // A separate copy carries the seek position, so later events built from video don't
        // include it.
        Map<String, String> seek = new LinkedHashMap<>(video);
        seek.put("video_seek_position", "90");
        deliver(new PlayerEvent("video_seek", seek));
        video.put("video_current_time", "120");
        deliver(new PlayerEvent("video_end", video));

        // Back from the player: later events no longer reach the heartbeat.
        controller.pause().stop().restart().start().resume();
        // This play event comes after the screen is back and must add no call; the size check
        // below proves it.
        deliver(new PlayerEvent("video_play", video));

        // Skips the constructor call and keeps only the session calls.
        List<String> calls = MediaHeartbeat.calls.subList(1, MediaHeartbeat.calls.size());
        assertEquals(calls.toString(), 6, calls.size());
        // Duration "120" becomes length 120.0, and the "on demand" type becomes streamType vod.
        assertTrue(calls.get(0), calls.get(0).startsWith(
                "trackSessionStart({name=Goal! North United 1 - 0, mediaId=va-1, length=120.0, streamType=vod, media_standard_content_metadata={"));
        assertTrue(calls.get(0), calls.get(0).contains("a.media.asset=a-1"));
        // The title metadata is the video title, then "|", then the duration.
        assertTrue(calls.get(0), calls.get(0).contains("video.title=Goal! North United 1 - 0|120"));
        assertTrue(calls.get(0), calls.get(0).contains("video.isRestart=false"));
        // Start gives a session start and a bitrate change, pause gives trackPause, seek gives a
        // seek start and a seek complete, and end gives trackComplete. The startup time, fps and
        // dropped frames in the bitrate event are not taken from the event.
        assertEquals(Arrays.asList(
                "trackEvent(BitrateChange, {bitrate=1500000, startupTime=2.0, fps=60.0, droppedFrames=2}, null)",
                "trackPause()",
                "trackEvent(SeekStart, null, null)",
                "trackEvent(SeekComplete, null, null)",
                "trackComplete()"), calls.subList(1, 6));
        // The video logs a single content view, whose content id is made from the video id.
        assertEquals(Collections.singletonList("logContentView(contentName=Goal! North United 1 - 0, contentType=videoView, contentId=fs2go:video-va-1)"),
                Answers.calls);
    }

    /**
     * Fills the email, not URL-encoded here, and the password, then clicks login; the result
     * arrives asynchronously.
     */
    private static void login(LoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.email_et)).setText("fan@example.com");
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    /** The competition hub's goal-alert item. */
    private Item goalAlert() {
        // A goal-alert item whose link points to the video alert page served by this test's
        // server.
        return HomeScreens.item("cc-m2", "Goal alert", "d3:actions:video:alert:live", mServer.url() + "/app/pages/video-alert-live.json");
    }

    /** As the player's tracker hands an event on. */
    private static void deliver(AnalyticsEvent event) {
        // Marks a change first and then notifies, so the payload reaches every registered
        // observer, as the player's tracker does.
        AnalyticTrackObservableObject observable = AnalyticTrackObservableObject.getInstance();
        observable.setChanged();
        observable.notifyObservers(new AnalyticsPayload<>(event));
    }

    /** The shape of the player's video events: a copy of the video arguments when raised. */
    private static class PlayerEvent extends AnalyticsEvent {
        /**
         * Copies the arguments as they are when the event is built.
         */
        PlayerEvent(String type, Map<String, String> arguments) {
            super(type, true);
            eventArguments.putAll(arguments);
        }
    }
}
