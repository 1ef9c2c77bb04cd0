/*
 * Opens each video list configured in the highlights settings from its menu item, waits for the
 * feed's videos to fill the ListView, taps one and inspects the intent the player starts. The
 * three lists cover a Media RSS feed opened in a modal player, a TDMF feed that switches the same
 * player activity, and a list opened in the 360 player. The first two also check the parsed
 * titles, labels and thumbnail addresses. The local server is shared by the class.
 */
package com.renrovo.videolist.overlay;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.Diva360;
import com.renrovo.diva.presentation.ModalDiva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.videolist.models.Video;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleVideoListTest {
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
     * Each configured list is a menu item; opening it fetches its feed (Media RSS, TDMF) into the
     * list, and a tap opens the video as the list's behaviour says: modal, switch or videos360.
     */
    @Test
    public void listsOfBothFeedsOpenTheirVideosAsTheirBehaviourSays() {
        Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/highlights/settings.xml", "saveOfTheMatch")).get();
        PlayerRun.playing(diva);

        // Media RSS, modal: the video opens in a ModalDiva, which plays it.
        assertEquals("HIGHLIGHTS", PlayerOverlays.actionItem(diva, "leftmenu.videolist.0").getTitle());
        // tap waits for 2 videos and taps position 0; the ListView found afterwards is the one
        // this menu item opened.
        Intent modal = tap(diva, "leftmenu.videolist.0", 2, 0);
        Video first = (Video) PlayerOverlays.find(diva, ListView.class).getItemAtPosition(0);
        assertEquals("First half goals", first.getTitle());
        assertEquals(server.url() + "/player/highlights/images/thumb_blue.png", first.getImageUrl());
        assertEquals(ModalDiva.class.getName(), modal.getComponent().getClassName());
        assertEquals("GOALS_FIRST_HALF", modal.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        assertTrue(modal.getBooleanExtra(ExtraKeys.EXTRA_MODE_MODAL, false));
        // Building the modal activity from the intent shows that its video id extra is what it
        // plays.
        final ModalDiva modalDiva = Robolectric.buildActivity(ModalDiva.class, modal).setup().get();
        PlayerRun.playing(modalDiva);
        assertEquals("GOALS_FIRST_HALF", PlayerOverlays.videoId(modalDiva));

        // TDMF, switch: the same player activity again, for the video; the xhdpi thumbnail.
        Intent switched = tap(diva, "leftmenu.videolist.1", 2, 1);
        Video second = (Video) PlayerOverlays.find(diva, ListView.class).getItemAtPosition(1);
        assertEquals("Press conference", second.getTitle());
        assertEquals("Press", second.getLabel());
        assertEquals(server.url() + "/player/highlights/images/thumb_red.png", second.getImageUrl());
        assertEquals(Diva.class.getName(), switched.getComponent().getClassName());
        assertEquals("PRESS_CONFERENCE", switched.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        // A bit test, because the intent may carry other flags besides CLEAR_TOP.
        assertTrue((switched.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // videos360: the 360 player, with the video and the list it came from.
        Intent video360 = tap(diva, "leftmenu.videolist.2", 2, 1);
        assertEquals(Diva360.class.getName(), video360.getComponent().getClassName());
        // The first-video extra is a serialized Video whose id is saveOfTheMatch, the id the
        // player was started with. The list extra is the RSS feed's address on the server.
        assertEquals("saveOfTheMatch", ((Video) video360.getSerializableExtra(ExtraKeys.EXTRA_VIDEO360_FIRST)).getId());
        assertEquals(server.url() + "/player/highlights/feeds/highlights.rss", video360.getStringExtra(ExtraKeys.EXTRA_VIDEOLIST_360));
    }

    /** Opens the menu item's list, waits for its videos and taps one: the intent it starts. */
    private static Intent tap(final Diva diva, String menuItem, final int videos, int position) {
        // Runs the menu item's action, which opens its list in the overlay.
        PlayerOverlays.actionItem(diva, menuItem).run();
        ListView list = PlayerRun.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                ListView list = PlayerOverlays.find(diva, ListView.class);
                // Returns null until the adapter holds exactly the expected number of videos, so a
                // partly filled list is never tapped.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == videos ? list : null;
            }
        });
        // performItemClick takes a row view, so the adapter builds one for that position; the
        // position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Each call takes the next intent from the shadow's queue of started activities, so
        // intents from earlier taps are not returned again.
        return shadowOf(diva).getNextStartedActivity();
    }
}
