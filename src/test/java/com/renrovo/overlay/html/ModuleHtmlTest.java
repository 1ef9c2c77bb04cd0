/*
 * Plays the highlights configuration from the local server and opens its data overlay through the
 * player's menu action item. The overlay's web view is polled until it has received HTML together
 * with a base URL. The page is then parsed with Jsoup to check its heading. Its link is passed to
 * the web view's client, to show that the client starts a modal player for the linked video.
 */
package com.renrovo.overlay.html;

import android.app.Application;
import android.content.Intent;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.ModalDiva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;

import org.jsoup.Jsoup;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleHtmlTest {
    /**
     * Serves the player settings and the data folder; it is started once for the class.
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
     * The data overlays feed's entry for this device's track is a menu item whose overlay shows
     * its HTML over the data folder; its command link opens the video.
     */
    @Test
    public void theDataOverlayOfTheDevicesTrackShowsAndItsLinkOpensAVideo() {
        final Diva diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/highlights/settings.xml", "saveOfTheMatch")).get();
        PlayerRun.playing(diva);

        // The action item is looked up by the module's own ACTION_ITEM_NAME; its title is the text
        // shown in the menu.
        assertEquals("STATS", PlayerOverlays.actionItem(diva, ModuleHtml.ACTION_ITEM_NAME).getTitle());
        PlayerOverlays.actionItem(diva, ModuleHtml.ACTION_ITEM_NAME).run();
        // The overlay view and its loaded HTML both appear asynchronously after the action runs,
        // so a view is accepted only once it has both.
        final HtmlOverlayWebView webView = PlayerRun.waitFor(new Callable<HtmlOverlayWebView>() {
            @Override
            public HtmlOverlayWebView call() {
                HtmlOverlayWebView view = PlayerOverlays.find(diva, HtmlOverlayWebView.class);
                return view != null && shadowOf(view).getLastLoadDataWithBaseURL() != null ? view : null;
            }
        });
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        // Relative links in the HTML resolve against the data folder of the served settings.
        assertEquals(server.url() + "/player/highlights/data/", page.baseUrl);
        assertEquals("Stats", Jsoup.parse(page.data).select("h3").text());

        String link = Jsoup.parse(page.data).select("a").attr("href");
        // True means the client handles the command link itself instead of navigating the web
        // view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        // The started intent is read from the player activity, and not from the web view's
        // context.
        Intent intent = shadowOf(diva).getNextStartedActivity();
        assertEquals(ModalDiva.class.getName(), intent.getComponent().getClassName());
        assertEquals("GOALS_FIRST_HALF", intent.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
    }
}
