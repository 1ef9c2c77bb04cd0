/*
 * Drives the player through a Robolectric main looper against a local server and checks what
 * reaches each analytics sink. Recorded MediaHeartbeat and DataLayer calls and the shadow log are
 * cleared before each test, so the assertions see only that test's calls. openWithHeartbeat must
 * set up the TrackingManager before the player starts. One test plays a match to its end with a
 * pause and a seek; the other opens a video that fails before playing.
 */
package com.renrovo.analytics;

import android.app.Application;
import android.os.Looper;

import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.google.android.gms.tagmanager.DataLayer;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.tagmanager.manager.SingletonTM;
import com.renrovo.im.ott.android.common.trackingmanager.TrackingManager;
import com.renrovo.ott.solution.android.tracking.HeartBeatTracker;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's analytics as the app opens the player: the served match played in Diva, started
 * through the starter, with the app's heartbeat tracker started, and the trackers of the served
 * settings' tracking list; and a video whose stream is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsEventTrackerTest {
    /**
     * A fresh server for each test, started in setUp and stopped in tearDown.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // the tag manager outlives a player that was not left
        SingletonTM.disposeSingletonTM();
        // The observable is a shared instance, so observers left from another test would otherwise
        // receive this test's events.
        AnalyticTrackObservableObject.getInstance().deleteObservers();
        MediaHeartbeat.calls.clear();
        DataLayer.calls.clear();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AnalyticTrackObservableObject.getInstance().deleteObservers();
        server.stop();
    }

    @Test
    public void playedVideoReachesTheHeartbeatAndTheTrackersOfTheTrackingList() {
        ActivityController<Diva> diva = openWithHeartbeat("/player/services/settings_tracking.xml", "match1");
        IDivaPlayerControl<Instant> player = PlayerRun.playing(diva.get());
        // the tracking configuration the tag-manager item names, parsed into the tracking map
        Map<String, List<Map<String, Object>>> map = SingletonTM.map();
        // The keys come out in the order the configuration lists them, and video_end has two
        // entries, one per event element.
        assertEquals(Arrays.asList("player_open", "video_start", "video_end"), Arrays.asList(map.keySet().toArray()));
        assertEquals("{category=video, action=end, label={v.title}}", map.get("video_end").get(0).toString());
        assertEquals("complete", map.get("video_end").get(1).get("action"));
        // Timeline: 2 s playing, paused for 2 s, 2 s more playing, then a seek to 595 s of the 600
        // s video. The 10 s that follow run it past its end, so the status is PlaybackCompleted.
        advance(2);
        player.pause();
        advance(2);
        player.play();
        advance(2);
        player.seek(player.getPlayerContext().getStartPosition().plus(595000));
        advance(10);
        assertEquals(PlayerStatus.PlaybackCompleted, player.getPlayerStatus());
        // Leaving the player ends the session, which is the last heartbeat call expected below.
        diva.get().onBackPressed();

        // the heartbeat, with the served video's data and the player's times
        assertTrue(MediaHeartbeat.calls.get(1), MediaHeartbeat.calls.get(1).startsWith(
                "trackSessionStart({name=Reds v Blues - full match, mediaId=match1, length=600.0, streamType=vod, "));
        // The call itself is the failure message, so a mismatch shows the whole recorded string.
        assertTrue(MediaHeartbeat.calls.get(1), MediaHeartbeat.calls.get(1).contains("a.media.asset=asset-match1"));
        // the engine's bitrate (the variant's BANDWIDTH, in kbit/s) is known from the first report on
        assertEquals(Arrays.asList("trackPlay()", "trackPause()",
                "trackEvent(BitrateChange, {bitrate=1280, startupTime=2.0, fps=60.0, droppedFrames=2}, null)",
                "trackPlay()", "trackEvent(SeekStart, null, null)",
                "trackEvent(SeekComplete, null, null)", "trackComplete()", "trackSessionEnd()"),
                MediaHeartbeat.calls.subList(2, MediaHeartbeat.calls.size()));

        // the tag manager, once per event element the served configuration gives the type
        assertEquals(Arrays.asList("pushEvent(player_open, {category=player, action=open})",
                "pushEvent(video_start, {category=video, action=start, label=Reds v Blues - full match})",
                "pushEvent(video_end, {category=video, action=end, label=Reds v Blues - full match})",
                "pushEvent(video_end, {category=video, action=complete, label=asset-match1})"), DataLayer.calls);

        // comScore, through the generic mapping, only logged
        List<String> comScore = new ArrayList<>();
        // Keeps only messages under the Diva tag that start with the comScore prefix, in log
        // order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Diva"))
            if (item.msg.startsWith("[comscore] "))
                comScore.add(item.msg);
        assertEquals(Arrays.asList(
                "[comscore] not sent (no comScore SDK): video_start {event=play, content=match1, title=Reds v Blues - full match} dimensions {1=on demand} metrics {1=600}",
                "[comscore] not sent (no comScore SDK): video_end {event=end, content=match1} dimensions {} metrics {}"), comScore);
    }

    @Test
    public void videoThatFailsBeforeItPlaysReachesTheHeartbeatAsAnErrorAndAClose() {
        // gone1 is the video whose stream is gone under these settings, so the player reaches
        // Error without playing.
        final ActivityController<Diva> diva = openWithHeartbeat("/player/settings/settings.xml", "gone1");
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerRun.player(diva.get()).getPlayerStatus() == PlayerStatus.Error;
            }
        });
        diva.get().onBackPressed();

        // From index 1 on, only the error and the session end are recorded; no play call comes
        // before them.
        assertEquals(Arrays.asList("trackError(generic error|1)", "trackSessionEnd()"),
                MediaHeartbeat.calls.subList(1, MediaHeartbeat.calls.size()));
    }

    /** Opens the player as the app does, with its heartbeat tracker started. */
    private ActivityController<Diva> openWithHeartbeat(String settingsPath, String videoId) {
        // Same order as when the app opens the player: initialise the manager, register the
        // heartbeat tracker, send the start event, and only then open the player.
        Application app = RuntimeEnvironment.getApplication();
        TrackingManager.init(app);
        TrackingManager.getInstance().registerTracker("#heartbeat#", new HeartBeatTracker(app));
        TrackingManager.getInstance().trackCustom("CUSTOM_TRACKING_DIVA_START");

        return PlayerRun.start(PlayerOverlays.configuration(server.url() + settingsPath, videoId));
    }

    private static void advance(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls
        // due; this is how playback time passes in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
