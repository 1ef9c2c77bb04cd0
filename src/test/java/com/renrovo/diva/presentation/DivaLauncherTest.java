/*
 * Checks what the launcher does with the player settings it loads. A 360 video leads to a player
 * intent for the 360 activity with its mode extras. Settings that cannot be loaded show the host's
 * message in a dialog, and confirming it closes the launcher without starting a player. One server
 * serves the whole class; `launch` builds the configuration, starts the player from a plain host
 * activity and returns the launcher.
 */
package com.renrovo.diva.presentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DivaLauncherTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ActivityController<DivaLauncher> launch(String settingsFile, String videoId, String errorMessage) {
        DivaPlayerConfiguration configuration = PlayerOverlays.configuration(server.url() + "/player/settings/" + settingsFile, videoId);
        // The text the launcher shows when the settings cannot be loaded. It is null where the
        // test does not reach that case.
        configuration.missingConfigurationErrorMsg = errorMessage;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        D3DivaStarter.startDivaPlayer(host, configuration);
        return PlayerRun.launcher(host);
    }

    @Test
    public void a360VideoStartsThe360Player() {
        // In settings.xml, `tour360` is the video expected to open the 360 player.
        Intent player = PlayerRun.playerIntent(launch("settings.xml", "tour360", null));

        assertEquals(Diva360.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra(ExtraKeys.EXTRA_MODE_VIDEO360, false));
        assertTrue(player.getBooleanExtra(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, false));
        // The default is true, so this holds only if the launcher set the extra to false.
        assertFalse(player.getBooleanExtra(ExtraKeys.EXTRA_FULL_MODE, true));
    }

    @Test
    public void missingSettingsShowTheHostsMessageAndClose() {
        // `unpublished.xml` is requested from the server, and the launcher must treat it as
        // missing settings.
        ActivityController<DivaLauncher> launcher = launch("unpublished.xml", "match1", "No player settings");

        // This waits until a dialog has been shown, since the settings load does not finish at
        // once.
        AlertDialog dialog = PlayerRun.waitFor(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        });
        assertEquals("No player settings", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted, which finishes the launcher.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.get().isFinishing());
        // A null next intent means the launcher started no player.
        assertEquals(null, shadowOf(launcher.get()).getNextStartedActivity());
    }
}
