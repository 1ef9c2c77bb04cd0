/*
 * Checks the alert flow end to end against a local server. A player opened on the highlights
 * settings plays, and an alert with its Watch button and title appears. Tapping Watch then starts
 * a modal player on the alert's video near its time.
 */
package com.renrovo.alert;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.ModalDiva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.R;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleAlertTest {
    /**
     * One server serves every test of the class; it is started before the first test and stopped
     * after the last.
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

    /** The alert of the alerts feed shows in the player; Watch opens its video in a modal player at its time. */
    @Test
    public void anAlertOpensItsVideoAtItsTime() {
        final Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/highlights/settings.xml", "saveOfTheMatch")).get();
        PlayerRun.playing(diva);

        final View root = diva.getWindow().getDecorView();
        final String watch = diva.getString(R.string.d3_alert_watch);
        // Polls the window for a shown Button whose text is the Watch string; the call returns
        // null while no such button is visible.
        Button button = PlayerRun.waitFor(new Callable<Button>() {
            @Override
            public Button call() {
                ArrayList<View> found = new ArrayList<View>();
                root.findViewsWithText(found, watch, View.FIND_VIEWS_WITH_TEXT);
                for (View view : found)
                    if (view instanceof Button && view.isShown())
                        return (Button) view;
                return null;
            }
        });
        ArrayList<View> title = new ArrayList<View>();
        root.findViewsWithText(title, "Goal!", View.FIND_VIEWS_WITH_TEXT);
        // The alert's title must be visible along with the button.
        assertTrue(((TextView) title.get(0)).isShown());

        button.performClick();
        // Under Robolectric the click only records the started activity. The modal is then built
        // from that intent, so it receives the same extras.
        Intent intent = shadowOf(diva).getNextStartedActivity();
        assertEquals(ModalDiva.class.getName(), intent.getComponent().getClassName());
        assertEquals("GOALS_FIRST_HALF", intent.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        ModalDiva modal = Robolectric.buildActivity(ModalDiva.class, intent).setup().get();
        IDivaPlayerControl<Instant> player = PlayerRun.playing(modal);
        assertEquals("GOALS_FIRST_HALF", PlayerOverlays.videoId(modal));
        // The third argument is the tolerance, so any position from 238 to 242 s passes.
        assertEquals(240, PlayerRun.secondsIn(player), 2);
    }
}
