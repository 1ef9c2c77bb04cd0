/*
 * Plays a trimmed match with three chapters against a local server. It checks that the highlighted
 * chapter and the player's start and end positions follow taps on chapter rows and a seek.
 * Positions are compared in whole seconds from the video's start, via seconds(). The helpers at
 * and current poll until their condition holds.
 */
package com.renrovo.chapter.overlay;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.ShownTexts;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleChaptersTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Chapters of the feed: First half at 0 s, Second half at 240 s, Trophy at 480 s of the video;
     * trimmed, so the player's range is the current chapter (the last one two hours long). A tap
     * lands at its chapter's begin, past the range of the chapter it leaves.
     */
    @Test
    public void theCurrentChapterFollowsThePositionAndATapSeeksToItsChapter() {
        final Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/match/settings_trimmed.xml", "final")).get();
        final IDivaPlayerControl<Instant> player = PlayerRun.playing(diva);

        current(diva, player, "First half", 0, 240);

        // past the next chapter, then back to the first
        ((View) ShownTexts.text(diva, "Trophy").getParent()).performClick();
        // Trophy's range ends two hours after its 480 s start: 480 + 7200 = 7680 s.
        current(diva, player, "Trophy", 480, 480 + 2 * 3600);
        at(player, 480);
        ((View) ShownTexts.text(diva, "First half").getParent()).performClick();
        current(diva, player, "First half", 0, 240);
        at(player, 0);

        // Positions are absolute instants, so the seek target is built from the video start. 250 s
        // lies past the First half range and inside Second half (240 to 480 s).
        Instant videoStart = player.getPlayerContext().getVideoStartPosition();
        player.seek(videoStart.plus(250 * 1000));
        current(diva, player, "Second half", 240, 480);
    }

    /** Waits until the position is at most 2 s past the second given. */
    private static void at(final IDivaPlayerControl<Instant> player, final long second) {
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                long at = seconds(player, player.getPlayerContext().getCurrentPosition());
                // A 2 s window above the target; e.g. second 480 accepts 480 to 482.
                return at >= second && at <= second + 2;
            }
        });
    }

    /** Waits until the chapter is the highlighted one and the player's range runs from start to end (s). */
    private static void current(final Diva diva, final IDivaPlayerControl<Instant> player, final String title, final long start, final long end) {
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = ShownTexts.text(diva, title);
                DivaPlayerContext<Instant> c = player.getPlayerContext();
                // The highlight is the row's activated state, and both ends of the range must
                // match exactly in whole seconds.
                return view != null && ((View) view.getParent()).isActivated()
                        && seconds(player, c.getStartPosition()) == start && seconds(player, c.getEndPosition()) == end;
            }
        });
    }

    private static long seconds(IDivaPlayerControl<Instant> player, Instant position) {
        // Integer division truncates; e.g. 240999 ms after the video start gives 240.
        return (position.getMillis() - player.getPlayerContext().getVideoStartPosition().getMillis()) / 1000;
    }
}
