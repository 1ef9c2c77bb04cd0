/*
 * Drives the play-by-play overlay end to end in a Robolectric player, run against a local server
 * that serves the match settings. Opening the menu item fills a list of commentary rows, and
 * tapping a row seeks the player to that event. A row filmed by another camera carries a button
 * that starts the multicam activity for that camera. The server is shared by the class: it starts
 * before the first test and stops after the last.
 */
package com.renrovo.playbyplay.overlay;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.MulticamActivity;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.ShownTexts;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModulePlayByPlayTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theCommentaryListsStickyThenNewestATapSeeksAndMulticamOpensItsView() {
        final Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/match/settings.xml", "final")).get();
        final IDivaPlayerControl<Instant> player = PlayerRun.playing(diva);

        PlayerOverlays.actionItem(diva, "leftmenu.playbyplay").run();
        // The callable returns null until the goal's text is shown and its list holds all five
        // entries. The list is the goal text's grandparent, so this relies on the text sitting one
        // level inside its row.
        final ViewGroup list = PlayerRun.waitFor(new Callable<ViewGroup>() {
            @Override
            public ViewGroup call() {
                TextView goal = ShownTexts.text(diva, "Goal! The Reds lead 1-0.");
                ViewGroup list = goal == null ? null : (ViewGroup) goal.getParent().getParent();
                return list != null && list.getChildCount() == 5 ? list : null;
            }
        });
        List<String> shown = new ArrayList<String>();
        // Child 3 of each row is its text.
        for (int i = 0; i < list.getChildCount(); i++)
            shown.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(3)).getText().toString());
        assertEquals(Arrays.asList("Welcome to the final between the Reds and the Blues.", "Substitution for the Reds.",
                "Goal! The Blues equalise.", "Yellow card for the Blues' captain.", "Goal! The Reds lead 1-0."), shown);
        // the sticky entry is highlighted, a plain one is not
        assertTrue(list.getChildAt(0).isActivated());
        assertFalse(list.getChildAt(4).isActivated());

        // The last row is the Reds' first goal. The wait accepts 60 to 62 s, so playback moving on
        // after the seek still passes.
        list.getChildAt(4).performClick();
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                long at = PlayerRun.secondsIn(player);
                return at >= 60 && at <= 62;
            }
        });

        ViewGroup equaliser = (ViewGroup) list.getChildAt(2);
        // Child 4 of a row is its multicam button, visible here only on the equaliser's row.
        Button multicam = (Button) equaliser.getChildAt(4);
        assertEquals(View.VISIBLE, multicam.getVisibility());
        assertEquals(View.GONE, ((ViewGroup) list.getChildAt(4)).getChildAt(4).getVisibility());
        multicam.performClick();
        Intent intent = shadowOf(diva).getNextStartedActivity();
        assertEquals(MulticamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("finalcam2", intent.getStringExtra(ExtraKeys.EXTRA_VIDEOREFERENCES));

        // Builds the multicam activity from the started intent, so the video reference extra it
        // carries decides what plays.
        final MulticamActivity camera = Robolectric.buildActivity(MulticamActivity.class, intent).setup().get();
        PlayerRun.playing(camera);
        assertEquals("finalcam2", PlayerOverlays.videoId(camera));
    }
}
