/*
 * Drives the whole player activity under Robolectric against a local HTTP server that serves the
 * video data, translations and stream. Each test starts the activity with an intent whose
 * configuration points at the server, waits until the player reports Playing, then moves time by
 * idling the main looper and reads the position in seconds from the video start. The tests check
 * seeking and completion, pausing in the background and resuming in the foreground, leaving with
 * back, and the order of tracked events, some of whose details are read from the log.
 */
package com.renrovo.core;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.models.ListActivities;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.bootstrap.Configuration;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player activity as the launcher starts it, playing the served match (a 600 s VOD whose
 * video starts at 2024-05-04 15:00:00 UTC) on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DivaPlaybackTest {
    /** 2024-05-04 15:00:00 UTC, the timeCodeIn of the served video data. */
    private static final long VIDEO_START = 1714834800000L;

    private LocalServer server;
    private ActivityController<Diva> controller;
    /**
     * Set by start once the player is playing; position() and the assertions read through it.
     */
    private IDivaPlayerControl<Instant> player;

    @Before
    public void setUp() {
        // A new server for each test, stopped in tearDown; the log is cleared so logged() sees
        // only this test's entries.
        server = LocalServer.start();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start(String absoluteDeepLink) {
        Configuration configuration = new Configuration();
        Map<String, String> videoData = new HashMap<>();
        videoData.put("videodatapath", server.url() + "/player/videodata/{V.ID}.xml");
        videoData.put("pollinginterval", "0");
        configuration.configurationMap.put("videodata", videoData);
        Map<String, String> translations = new HashMap<>();
        translations.put("translationspath", server.url() + "/player/translations/{p.Platform}.xml");
        configuration.configurationMap.put("translations", translations);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Diva.class)
                .putExtra(ExtraKeys.EXTRA_CONFIGURATION, configuration)
                .putExtra(ExtraKeys.EXTRA_VIDEOID, "match1")
                .putExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, -1)
                .putExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, absoluteDeepLink)
                .putExtra(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, true);
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(Diva.class, intent).setup();
        // the video data and the stream are read off the UI thread
        player = PlayerRun.playing(controller.get());
        assertEquals(PlayerStatus.Playing, player.getPlayerStatus());
    }

    /** Seconds from the start of the video to the player's position. */
    private long position() {
        // Integer division drops the fraction, so 310.4 s reads as 310.
        return (player.getPlayerContext().getCurrentPosition().getMillis() - VIDEO_START) / 1000;
    }

    private static void advance(int seconds) {
        // Runs the main looper's queued tasks and timers for that span of simulated time, which is
        // what moves the playback clock here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startsAtTheAbsoluteDeepLinkAndPlaysToTheEnd() {
        // The deep link is five minutes after the video's timeCodeIn, so playback starts at 300 s.
        start("2024-05-04T15:05:00");
        assertEquals(300, position());

        advance(10);
        // the position is published twice a second, and frames drawn may move the clock a little
        assertEquals(310, position(), 1);
        // The end lies 600 s after the start, which is the length of the served VOD.
        assertEquals(600, (player.getPlayerContext().getEndPosition().getMillis() - VIDEO_START) / 1000);

        // 595 s is 5 s before the end, so the 10 s advance runs past it.
        player.seek(new Instant(VIDEO_START + 595000));
        advance(10);
        assertEquals(PlayerStatus.PlaybackCompleted, player.getPlayerStatus());
        // The position stops at the end, 600, and does not run on to 605.
        assertEquals(600, position());
        // Order matters: the seek event comes before video_end.
        assertEquals(Arrays.asList("player_open", "video_open", "video_start", "video_play", "video_seek", "video_end"), PlayerOverlays.tracked());
        // the engine plays the master playlist's variant of BANDWIDTH 1280000, reported in kbit/s
        assertTrue(logged("video_seek", "video_current_bitrate=1280,"));
    }

    @Test
    public void backgroundPausesForegroundResumesAndBackLeavesThePlayer() {
        // An empty absolute deep link starts playback from the beginning, at position 0.
        start("");
        Diva activity = controller.get();
        assertEquals(0, position());

        // Pausing the activity pauses the player, so 30 s of looper time leaves the position at 0.
        controller.pause();
        assertEquals(PlayerStatus.Paused, player.getPlayerStatus());
        advance(30);
        assertEquals(0, position());

        controller.resume();
        assertEquals(PlayerStatus.Playing, player.getPlayerStatus());
        advance(5);
        // Playback resumes from 0, so 5 s later the position is 5, give or take 1.
        assertEquals(5, position(), 1);

        // Back finishes the activity and takes it off the activity list at once, before any
        // lifecycle call.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(ListActivities.getInstance().getActivityList().contains(activity));
        // finishing pauses and destroys the activity; the player has already closed
        controller.pause().stop().destroy();
        // The trip to the background adds one video_pause and one video_play; leaving adds the
        // playback info event and video_close.
        assertEquals(Arrays.asList("player_open", "video_open", "video_start", "video_play", "video_pause",
                "video_play", "video_playback_info_event", "video_close"), PlayerOverlays.tracked());
    }

    /** Whether the tracker logged an event of that type whose arguments hold the text. */
    private static boolean logged(String type, String text) {
        // Only entries tagged "Diva" are searched. The type must follow "[analytics] " and be
        // followed by a space, so a type that is a prefix of another does not match.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Diva"))
            if (item.msg.startsWith("[analytics] " + type + " ") && item.msg.contains(text))
                return true;
        return false;
    }
}
