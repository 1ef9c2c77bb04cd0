/*
 * Plays match1 through PlayerRun against settings under /player/services/ that turn on an
 * entitlement check. PlayerEntitlementRoutes records each call the player makes to the service as
 * "<verb> <video>". The granted test follows open, token, a heartbeat each 60 s period and close
 * on back, in that order. The refused test reads the tracked error code from the player's
 * analytics log line and checks that the player never plays. A fresh server, route set and cleared
 * log per test keep one test's calls and lines out of another.
 */
package com.renrovo.entitlement.embedded;

import android.app.Application;
import android.os.Looper;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import localserver.PlayerEntitlementRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player with the entitlement check of its settings, against the entitlement service of the
 * local server, which refuses what the test has not granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmbeddedEntitlementTest {
    /**
     * An instance field, not static: unlike the starter tests, each test gets its own server.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        PlayerEntitlementRoutes.install(server);
        // Cleared so waitForEntitlementError cannot pick up a log line from an earlier test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<Diva> start(String settingsFile) {
        DivaPlayerConfiguration configuration = PlayerOverlays.configuration(server.url() + "/player/services/" + settingsFile, "match1");
        configuration.entitlementUserContext = "user-7";
        return PlayerRun.start(configuration);
    }

    @Test
    public void aGrantedVideoPlaysTheServicesAddressBeatsEveryPeriodAndCloses() {
        // Granted before the start, because the service refuses any video not granted.
        PlayerEntitlementRoutes.grant("match1");
        ActivityController<Diva> diva = start("settings_entitlement.xml");
        PlayerRun.playing(diva.get());

        String played = PlayerOverlays.playedSource();
        // The source played is the services address plus session and token query parameters.
        assertTrue(played, played.startsWith(server.url() + "/player/streams/match1/master.m3u8?session="));
        assertTrue(played, played.contains("&token="));
        assertEquals(Arrays.asList("open match1", "token match1"), PlayerEntitlementRoutes.calls());

        // the open call names a period of 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // At 59 s the first period has not ended: still only the open and token calls.
        assertEquals(2, PlayerEntitlementRoutes.calls().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The call may not be recorded the moment idleFor returns, so the count is polled.
        waitForCalls(3);
        // A second full period brings the second heartbeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitForCalls(4);

        // Leaving the player is what sends the close call, checked here as the last of five, in
        // order.
        diva.get().onBackPressed();
        assertEquals(Arrays.asList("open match1", "token match1", "heartbeat match1", "heartbeat match1", "close match1"),
                waitForCalls(5));
    }

    @Test
    public void aVideoNotGrantedOrWronglySignedIsNotPlayed() {
        // the service's default: not entitled (403), an HTTP failure to the player
        IDivaPlayerControl<Instant> refused = PlayerRun.player(start("settings_entitlement.xml").get());
        // The ungranted video's check fails, and the tracked error code must be "22".
        assertEquals("22", waitForEntitlementError());
        assertNotEquals(PlayerStatus.Playing, refused.getPlayerStatus());

        // signed with another secret: the service says so, and its answer does not check out
        ShadowLog.clear();
        PlayerEntitlementRoutes.grant("match1");
        IDivaPlayerControl<Instant> wrong = PlayerRun.player(start("settings_wrong_secret.xml").get());
        assertEquals("21", waitForEntitlementError());
        assertNotEquals(PlayerStatus.Playing, wrong.getPlayerStatus());
        // Neither start left any call in the record.
        assertEquals(0, PlayerEntitlementRoutes.calls().size());
    }

    private static List<String> waitForCalls(final int count) {
        return PlayerRun.waitFor(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> calls = PlayerEntitlementRoutes.calls();
                // The whole list is returned once it has at least count entries, so the caller can
                // check its order and content.
                return calls.size() >= count ? calls : null;
            }
        });
    }

    /** The error code of the entitlement_error event the player tracked. */
    private static String waitForEntitlementError() {
        return PlayerRun.waitFor(new Callable<String>() {
            @Override
            public String call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Diva"))
                    if (item.msg.startsWith("[analytics] entitlement_error "))
                        return item.msg.replaceAll(".*error_code=(\\d+).*", "$1");
                return null;
            }
        });
    }
}
