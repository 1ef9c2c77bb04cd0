/*
 * Tests the client D3DivaStarter, which picks a shipped configuration by configurationId instead
 * of a settings address. A known id must launch DivaLauncher and then Diva with that
 * configuration's settings. An unknown id must throw before any activity starts. The list of
 * shipped ids must be exactly "default".
 */
package com.renrovo.diva.presentation.instatiation.client;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.playback.bootstrap.Configuration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class D3DivaStarterTest {
    /**
     * Static and shared by all tests of the class.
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

    private static DivaPlayerConfiguration configuration(String id) {
        // Only the id and the video are set; everything else comes from the shipped configuration
        // the id selects.
        DivaPlayerConfiguration configuration = new DivaPlayerConfiguration();
        configuration.configurationId = id;
        configuration.videoId = "match1";
        return configuration;
    }

    @Test
    public void knownIdStartsThePlayerWithItsSettings() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        D3DivaStarter.startDivaPlayer(host, configuration("default"));

        Intent player = PlayerRun.playerIntent(PlayerRun.launcher(host));
        assertEquals(Diva.class.getName(), player.getComponent().getClassName());
        assertEquals("match1", player.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        Configuration settings = (Configuration) player.getSerializableExtra(ExtraKeys.EXTRA_CONFIGURATION);
        // The expected path begins with the running server's url, so the "default" configuration
        // resolves against the local server; its {p.Platform} placeholder stays unexpanded.
        assertEquals(server.url() + "/player/translations/{p.Platform}.xml",
                settings.configurationMap.get("translations").get("translationspath"));
    }

    @Test
    public void unknownIdThrowsAndStartsNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            D3DivaStarter.startDivaPlayer(host, configuration("unknown"));
            // fail() runs only if nothing was thrown; its AssertionError is not caught by the
            // IllegalArgumentException clause below.
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A null next intent shows that the starter threw before starting the launcher.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void configurationKeysListTheShippedIds() {
        // Exactly one id and nothing else; any added shipped id breaks this.
        assertArrayEquals(new String[]{"default"}, D3DivaStarter.getConfigurationKeys());
    }
}
