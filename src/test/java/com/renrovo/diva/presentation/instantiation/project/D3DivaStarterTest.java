/*
 * Tests the project D3DivaStarter against a local server that serves player settings files. Each
 * test builds a configuration pointing at one settings file on that server and starts the player
 * through PlayerRun. It then checks the intent Diva received, the playback position, the error
 * dialog, or closing. The server starts once for the class and is shared by all of its tests.
 */
package com.renrovo.diva.presentation.instantiation.project;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.playback.bootstrap.Configuration;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class D3DivaStarterTest {
    /**
     * Static, so the class-level set-up and tear-down share one server for all tests.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static DivaPlayerConfiguration configuration(String settingsFile, String videoId) {
        DivaPlayerConfiguration configuration = PlayerOverlays.configuration(server.url() + "/player/settings/" + settingsFile, videoId);
        configuration.configurationKey = "00000000-0000-0000-0000-000000000000";
        return configuration;
    }

    @Test
    public void startsTheServedVideoAndPlaysIt() {
        ActivityController<Diva> diva = PlayerRun.start(configuration("settings.xml", "match1"));

        Intent intent = diva.get().getIntent();
        assertEquals("match1", intent.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        Configuration settings = (Configuration) intent.getSerializableExtra(ExtraKeys.EXTRA_CONFIGURATION);
        // The videodata path keeps its {V.ID} placeholder unexpanded; only the suffix is checked
        // because the host part is the server's url.
        assertTrue(settings.configurationMap.get("videodata").get("videodatapath").endsWith("/player/videodata/{V.ID}.xml"));

        IDivaPlayerControl<Instant> player = PlayerRun.playing(diva.get());
        long at = PlayerRun.secondsIn(player);
        // Advances the looper clock 5 s and runs what falls due; at least 4 s of progress is
        // required, leaving a second of slack for truncation and timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(PlayerRun.secondsIn(player) >= at + 4);
        // Ends the activity's lifecycle so no resumed player is left running.
        diva.pause().stop().destroy();
    }

    @Test
    public void relativeDeepLinkStartsThere() {
        DivaPlayerConfiguration configuration = configuration("settings.xml", "match1");
        // The deep link is given as a string of seconds from the video's start.
        configuration.relativeDeepLink = "120";
        ActivityController<Diva> diva = PlayerRun.start(configuration);

        long at = PlayerRun.secondsIn(PlayerRun.playing(diva.get()));
        // The 5 s window allows for playback having run a little before playing returned; for
        // example, 120 or 123 passes and 125 fails.
        assertTrue("started at " + at + " s", at >= 120 && at < 125);
        diva.pause().stop().destroy();
    }

    @Test
    public void translationsFailingShowsTheNetworkErrorWithItsCode() {
        // This settings file is expected to make the translations load fail.
        ActivityController<Diva> diva = PlayerRun.start(configuration("settings_untranslated.xml", "match1"));

        // Polls until some alert dialog has been shown; getLatestAlertDialog gives null before
        // that.
        AlertDialog dialog = PlayerRun.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Network error (5002)", message.getText().toString());
        // The positive button is expected to finish Diva; idling runs the click's posted work
        // before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(diva.get().isFinishing());
    }

    @Test
    public void closeDivaPlayerClosesIt() {
        ActivityController<Diva> diva = PlayerRun.start(configuration("settings.xml", "match1"));
        PlayerRun.playing(diva.get());

        // The first close finds the running player and finishes it; the second, with nothing left
        // to close, must report false.
        assertTrue(D3DivaStarter.closeDivaPlayer());
        assertTrue(diva.get().isFinishing());
        assertFalse(D3DivaStarter.closeDivaPlayer());
    }
}
