/*
 * Plays the highlights configuration and opens the first custom overlay from the menu, then checks
 * the overlay's loaded URL and its width. The served page is fetched separately with Jsoup, so
 * that its two link hrefs can be fed to the web view's client exactly as a tap would. Each link
 * must start a player: one in place, the other modal with a deep-link time. That modal player is
 * then built from the intent and must start playing at that time.
 */
package com.renrovo.overlay.html.external;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.ModalDiva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.overlay.html.HtmlOverlayWebView;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleExternalHtmlTest {
    /**
     * Serves the settings and the custom overlay page; it is started once for the class.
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

    /**
     * The custom overlay's menu item shows the configured page, sized by its percentages; the
     * page's two command links open a video in place, and a video in a modal player at the link's
     * time.
     */
    @Test
    public void thePagesCommandsOpenAVideoAndSeekIt() throws Exception {
        final Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/highlights/settings.xml", "saveOfTheMatch")).get();
        PlayerRun.playing(diva);

        // "leftmenu.externalhtml.0" names the first custom overlay in the settings, and its title
        // is the text shown in the menu.
        assertEquals("LINKS", PlayerOverlays.actionItem(diva, "leftmenu.externalhtml.0").getTitle());
        PlayerOverlays.actionItem(diva, "leftmenu.externalhtml.0").run();
        final String page = server.url() + "/player/highlights/html/links.html";
        final HtmlOverlayWebView webView = PlayerRun.waitFor(new Callable<HtmlOverlayWebView>() {
            @Override
            public HtmlOverlayWebView call() {
                HtmlOverlayWebView view = PlayerOverlays.find(diva, HtmlOverlayWebView.class);
                // The web view is accepted only once it has loaded exactly this page, because the
                // view can exist before its URL is set.
                return view != null && page.equals(shadowOf(view).getLastLoadedUrl()) ? view : null;
            }
        });
        // Width is 40 percent of the screen width, using integer division: for example, 1080
        // pixels gives 432.
        assertEquals(diva.getResources().getDisplayMetrics().widthPixels * 40 / 100, webView.getLayoutParams().width);

        // What a tap on each link of the page hands to the web view's client.
        Document document = Jsoup.parse(new URL(page), 15000);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, document.getElementById("press").attr("href")));
        Intent press = shadowOf(diva).getNextStartedActivity();
        assertEquals(Diva.class.getName(), press.getComponent().getClassName());
        assertEquals("PRESS_CONFERENCE", press.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        // The default is true, so this passes only when the extra is present and set to false.
        assertFalse(press.getBooleanExtra(ExtraKeys.EXTRA_MODE_MODAL, true));

        assertTrue(client.shouldOverrideUrlLoading(webView, document.getElementById("goals").attr("href")));
        Intent goals = shadowOf(diva).getNextStartedActivity();
        assertEquals(ModalDiva.class.getName(), goals.getComponent().getClassName());
        assertEquals("GOALS_FIRST_HALF", goals.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        // The absolute time from the link reaches the modal player as a string extra.
        assertEquals("2024-05-04T15:04:00", goals.getStringExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE));
        // Builds the modal player from the intent itself, to check that the player honours the
        // deep link.
        ModalDiva modal = Robolectric.buildActivity(ModalDiva.class, goals).setup().get();
        IDivaPlayerControl<Instant> player = PlayerRun.playing(modal);
        assertEquals("GOALS_FIRST_HALF", PlayerOverlays.videoId(modal));
        // About 240 seconds into the video, with 2 seconds of tolerance for the time taken to
        // start playing.
        assertEquals(240, PlayerRun.secondsIn(player), 2);
    }
}
