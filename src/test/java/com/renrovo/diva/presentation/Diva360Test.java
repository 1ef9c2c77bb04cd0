/*
 * Drives the 360 activity under Robolectric, with its main looper clock moved by the test.
 * `launch` opens it the way the launcher does, and the list test opens it from the flat player.
 * `playing` waits through `until`, which moves the clock in 50 ms steps, for a loaded video of a
 * known length. That length tells the videos apart: 30000 for arena360, 25000 for pitch360, 20000
 * for lockers360. The tests then move the clock with `advance` and check position, status, list
 * rows, tracked events and log lines. `waitReal` instead lets background threads run in real time
 * without moving the clock.
 */
package com.renrovo.diva.presentation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.renrovo.core.DivaBaseActivity;
import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.videolist.models.Video;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import renrovo.diva.android.presentation.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 360 player on the VR view stand-in, with the served 360 videos of player/video360: arena360
 * (an HLS master playlist of 30 s renditions), pitch360 (a 25 s MP4) and lockers360 (an HLS
 * master playlist of 20 s renditions), listed in that order by feeds/tours.rss.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Diva360Test {
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // The log buffer is cleared so `tracked()` and `logged()` see only this test's lines.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DivaPlayerConfiguration configuration(String videoId) {
        return PlayerOverlays.configuration(server.url() + "/player/video360/settings.xml", videoId);
    }

    /** The 360 player the launcher opens for the video. */
    private ActivityController<Diva360> launch(String videoId) {
        // A plain activity hosts the starter. The launcher's intent for the player is then used to
        // create, start and resume the 360 activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        D3DivaStarter.startDivaPlayer(host, configuration(videoId));
        Intent intent = PlayerRun.playerIntent(PlayerRun.launcher(host));
        return Robolectric.buildActivity(Diva360.class, intent).setup();
    }

    /** Waits until the VR view plays a loaded video of that length, and shows it. */
    private static VrVideoView playing(Diva360 activity, final long duration) {
        final VrVideoView view = (VrVideoView) activity.findViewById(R.id.videoView);
        final IDivaPlayerControl<Instant> player = PlayerRun.player(activity);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All four must hold together: Playing status, the expected length, a position
                // past 0 (playback has really advanced) and a visible view.
                return player.getPlayerStatus() == PlayerStatus.Playing && view.getDuration() == duration
                        && view.getCurrentPosition() > 0 && view.getVisibility() == View.VISIBLE;
            }
        });
        return view;
    }

    @Test
    public void theLauncherOpensA360VideoThatLoadsPlaysPausesAndSeeks() {
        ActivityController<Diva360> controller = launch("arena360");
        Diva360 activity = controller.get();
        // the master playlist failed on the view, so the player chose a rendition of it and loaded that
        VrVideoView view = playing(activity, 30000);
        IDivaPlayerControl<Instant> player = PlayerRun.player(activity);

        // The view's position follows the looper clock exactly, so 5 s of clock adds exactly 5000.
        long before = view.getCurrentPosition();
        advance(5000);
        assertEquals(before + 5000, view.getCurrentPosition());

        player.pause();
        assertEquals(PlayerStatus.Paused, player.getPlayerStatus());
        long paused = view.getCurrentPosition();
        advance(5000);
        assertEquals(paused, view.getCurrentPosition());

        // Seeks are instants from the context's start position, so start + 20000 ms puts the view
        // at 20000.
        player.seek(new Instant(player.getPlayerContext().getStartPosition().getMillis() + 20000));
        assertEquals(20000, view.getCurrentPosition());
        // the 360 player starts the view 200 ms after play
        player.play();
        // 1200 ms of clock minus the 200 ms start delay leaves 1000 ms of playback: 20000 + 1000 =
        // 21000.
        advance(1200);
        assertEquals(PlayerStatus.Playing, player.getPlayerStatus());
        assertEquals(21000, view.getCurrentPosition());

        // 21000 + 10000 runs past the 30000 ms video, so playback completes.
        advance(10000);
        assertEquals(PlayerStatus.PlaybackCompleted, player.getPlayerStatus());
        controller.pause().stop().destroy();
        List<String> events = PlayerOverlays.tracked();
        // The open event is expected right after `player_open`. `360_close` comes last, logged
        // during the destroy above.
        assertEquals("360_open", events.get(events.indexOf("player_open") + 1));
        assertTrue(events.contains("video_end"));
        assertEquals("360_close", events.get(events.size() - 1));
    }

    /**
     * Opened from the flat player's 360 list, the 360 player lists the same videos below; a tap
     * plays another video in the same activity, and at its end the next one plays.
     */
    @Test
    public void theListSwitchesTheVideoAndAdvancesAtTheEnd() {
        // The flat player for "studio" opens its 360 list through the left-menu action, and
        // tapping row 0 must start the 360 activity.
        Diva diva = PlayerRun.start(configuration("studio")).get();
        PlayerRun.playing(diva);
        PlayerOverlays.actionItem(diva, "leftmenu.videolist.0").run();
        Intent intent = tap(diva, 0);
        assertEquals(Diva360.class.getName(), intent.getComponent().getClassName());

        Diva360 activity = Robolectric.buildActivity(Diva360.class, intent).setup().get();
        playing(activity, 30000);
        assertEquals("arena360", PlayerOverlays.videoId(activity));
        ListView list = list(activity);
        assertEquals("Pitch side in 3D 360", ((Video) list.getItemAtPosition(1)).getTitle());
        // The activated row marks the video being played, here row 0.
        assertTrue(item(list, 0).isActivated());

        // This tap switches the video inside the same activity. Its returned intent is not used.
        tap(activity, 1);
        playing(activity, 25000);
        // a picked video is also started from its start 1 s later, on the activity's thread pool
        waitReal(1500);
        assertEquals("pitch360", PlayerOverlays.videoId(activity));
        assertTrue(item(list, 1).isActivated());
        assertTrue(PlayerOverlays.tracked().contains("360_list_click"));

        // 25000 ms is pitch360's whole length, so it ends and row 2, lockers360, plays next.
        advance(25000);
        playing(activity, 20000);
        assertEquals("lockers360", PlayerOverlays.videoId(activity));
        // of its master playlist the player chose the lowest video rendition, not the audio-only one
        assertTrue(logged("360SWITCH", "result parse: video_400k.m3u8"));
        assertTrue(item(list, 2).isActivated());
        assertFalse(item(list, 1).isActivated());
        // No activity was started: every switch happened in the one activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vrModeSwitchesTheDisplayModeAndItsPreference() {
        Diva360 activity = launch("arena360").get();
        VrVideoView view = playing(activity, 30000);
        IDivaPlayerControl<Instant> player = PlayerRun.player(activity);

        player.enabledVr();
        // Idling runs the main-thread work the switch posted before the display mode and
        // preference are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VrVideoView.DisplayMode.FULLSCREEN_STEREO, view.getDisplayMode());
        assertTrue(vrPreference(activity));

        // the user leaves VR with the widget's own control
        view.setDisplayMode(VrVideoView.DisplayMode.EMBEDDED);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vrPreference(activity));
        List<String> events = PlayerOverlays.tracked();
        // Enable then disable are expected as the last two tracked events, in that order.
        assertEquals("360_vr_disable", events.get(events.size() - 1));
        assertEquals("360_vr_enable", events.get(events.size() - 2));
    }

    private static boolean vrPreference(Context context) {
        // Mode 0 is `Context.MODE_PRIVATE`. A missing key reads as false.
        return context.getSharedPreferences("com.renrovo.diva.core", 0).getBoolean("diva.settings.vr.enabled", false);
    }

    /** The shown list of the activity, once it has the three served videos. */
    private static ListView list(final DivaBaseActivity activity) {
        return PlayerRun.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ListView list = PlayerOverlays.find(activity, ListView.class);
                // The callable returns null until a shown list has an adapter with exactly three
                // items, so a partly loaded list is not used.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3 ? list : null;
            }
        });
    }

    /** Taps the video at the position of the shown list: the intent the activity starts, if any. */
    private static Intent tap(DivaBaseActivity activity, int position) {
        ListView list = list(activity);
        // The position doubles as the row id passed to the click.
        list.performItemClick(item(list, position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The row the laid-out list shows for the item at the position. */
    private static View item(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // `getChildAt` counts from the first visible row, so the position is shifted by
        // `getFirstVisiblePosition`: position 2 with row 0 first gives child 2. Idling first lets
        // the rows reflect the latest state.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Runs the main looper with its clock moving in small steps until the condition holds (15 s at most). */
    private static void until(Callable<Boolean> condition) {
        // The 15 s limit is real time, not looper time, so a condition that never holds fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out");
                // Each round moves the clock 50 ms, then sleeps 10 ms of real time so background
                // threads can progress.
                advance(50);
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the threads work for that long, running the main looper without moving its clock. */
    private static void waitReal(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Posted main-thread work runs every 20 ms of real time without the clock moving.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void advance(long millis) {
        // `idleFor` moves the clock by that span and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean logged(String tag, String message) {
        // The message must match exactly, not as a prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.msg.equals(message))
                return true;
        return false;
    }
}
