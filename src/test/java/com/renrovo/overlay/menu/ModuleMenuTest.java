/*
 * Plays the highlights configuration and checks the player's overlay menu. The menu row is found
 * through the TextView showing "STATS" and polled until its entries' titles match the expected
 * list. The test then checks that the menu sits right under the title view. It taps a video list
 * entry, then an HTML entry, then the HTML entry again. After each tap it polls for the overlay
 * view to appear or vanish, then checks which entries are activated.
 */
package com.renrovo.overlay.menu;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.ShownTexts;
import com.renrovo.overlay.html.HtmlOverlayWebView;
import com.renrovo.title.views.ScoreView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleMenuTest {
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
     * The menu shows one entry per overlay the served settings add (the HTML data overlay, an
     * HTML page, the commentary, three video lists), highest priority first, below the title; a tap opens
     * the entry's overlay, a tap on another entry switches to its overlay, a second tap closes it.
     */
    @Test
    public void menuListsTheOverlaysByPriorityAndTogglesEach() {
        final Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/highlights/settings.xml", "saveOfTheMatch")).get();
        PlayerRun.playing(diva);
        // Expected titles, highest priority first; the taps below use these positions, so 4 is
        // CLIPS and 1 is LINKS.
        final List<String> expected = Arrays.asList("STATS", "LINKS", "COMMENTARY", "HIGHLIGHTS", "CLIPS", "HIGHLIGHTS 360");
        final ViewGroup menu = PlayerRun.waitFor(new Callable<ViewGroup>() {
            @Override
            public ViewGroup call() {
                TextView first = ShownTexts.text(diva, "STATS");
                // The text's parent is one menu entry and that entry's parent is the menu row.
                ViewGroup row = first == null ? null : (ViewGroup) first.getParent().getParent();
                // Entries appear as overlays register, so the row is accepted only once all six
                // titles are present and in order.
                return row != null && titles(row).equals(expected) ? row : null;
            }
        });
        View title = (View) PlayerOverlays.find(diva, ScoreView.class).getParent();
        // The menu starts exactly where the title view's parent ends.
        assertEquals(title.getBottom(), menu.getTop());

        // A video list overlay is shown as a ListView, which is what the poll below waits for.
        menu.getChildAt(4).performClick();
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerOverlays.find(diva, ListView.class) != null;
            }
        });
        // The activated state marks the entry whose overlay is open.
        assertTrue(menu.getChildAt(4).isActivated());

        // Tapping an HTML entry while the list is open switches overlays: the list closes and the
        // web view opens.
        menu.getChildAt(1).performClick();
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerOverlays.find(diva, HtmlOverlayWebView.class) != null;
            }
        });
        assertNull(PlayerOverlays.find(diva, ListView.class));
        assertTrue(menu.getChildAt(1).isActivated());

        // A second tap on the open entry closes its overlay and leaves no entry activated.
        menu.getChildAt(1).performClick();
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PlayerOverlays.find(diva, HtmlOverlayWebView.class) == null;
            }
        });
        for (int i = 0; i < menu.getChildCount(); i++)
            assertFalse(menu.getChildAt(i).isActivated());
    }

    private static List<String> titles(ViewGroup row) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewGroup entry = (ViewGroup) row.getChildAt(i);
            // Takes the last child of each entry as its title, so each entry must be a ViewGroup
            // ending in a TextView.
            titles.add(((TextView) entry.getChildAt(entry.getChildCount() - 1)).getText().toString());
        }
        return titles;
    }
}
