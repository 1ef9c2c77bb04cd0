/*
 * Checks the title bar in a Robolectric player against the local server's match settings. For a
 * match video the bar shows a ScoreView whose text follows the playing position. For another video
 * it shows the title instead, and ten taps on that title open a debug dialog. The score helper
 * polls until the ScoreView's text children, joined with spaces, read as expected.
 */
package com.renrovo.title;

import android.app.AlertDialog;
import android.app.Application;
import android.widget.TextView;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.ShownTexts;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.title.views.ScoreView;

import org.joda.time.Instant;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleTitleTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Diva start(String videoId) {
        return PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/match/settings.xml", videoId)).get();
    }

    /** A match (kind with data) shows the score at the playing position, nothing else its title. */
    @Test
    public void theBarShowsTheScoreOfAMatchAndTheTitleOfAnyOtherVideo() {
        final Diva match = start("final");
        IDivaPlayerControl<Instant> player = PlayerRun.playing(match);
        score(match, "Reds 0 - 0 Blues");
        assertNull(ShownTexts.text(match, "Reds v Blues - the final"));
        // 320 × 1000 ms is 320 s into the video, where the score must read 1 - 1.
        player.seek(player.getPlayerContext().getStartPosition().plus(320 * 1000));
        score(match, "Reds 1 - 1 Blues");

        // A second player, started with the feature video from the same settings.
        final Diva feature = start("feature");
        PlayerRun.playing(feature);
        TextView title = PlayerRun.waitFor(new Callable<TextView>() {
            @Override
            public TextView call() {
                return ShownTexts.text(feature, "Road to the final");
            }
        });
        assertEquals(null, PlayerOverlays.find(feature, ScoreView.class));

        // Ten taps on the title open the versions dialog.
        for (int i = 0; i < 10; i++)
            title.performClick();
        // Runs the tasks posted by the taps, so the dialog is showing before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("DEBUG", shadowOf(dialog).getTitle().toString());
    }

    private static void score(final Diva diva, final String expected) {
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ScoreView score = PlayerOverlays.find(diva, ScoreView.class);
                // Keeps waiting while the score view is not yet in the overlay.
                if (score == null)
                    return false;
                // Joins the TextView children in child order with one space between and skips
                // other views. Text children "Reds", "0 - 0" and "Blues" would give "Reds 0 - 0
                // Blues".
                StringBuilder shown = new StringBuilder();
                for (int i = 0; i < score.getChildCount(); i++)
                    if (score.getChildAt(i) instanceof TextView)
                        shown.append(shown.length() == 0 ? "" : " ").append(((TextView) score.getChildAt(i)).getText());
                return shown.toString().equals(expected);
            }
        });
    }
}
