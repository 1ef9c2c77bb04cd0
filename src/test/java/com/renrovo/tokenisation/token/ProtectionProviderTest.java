/*
 * Starts the player with settings that enable streaming protection, then checks that the address
 * handed to the engine is the stream's master playlist with a token query added. Unlike the other
 * player tests here, each test gets its own local server with the entitlement routes installed,
 * clears the Robolectric log, and stops the server afterwards.
 */
package com.renrovo.tokenisation.token;

import android.app.Application;

import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import localserver.LocalServer;
import localserver.PlayerEntitlementRoutes;

import static org.junit.Assert.assertTrue;

/**
 * The player with the streaming protection of its settings: the token service of the local server
 * tokenises the address before the engine gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtectionProviderTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
        PlayerEntitlementRoutes.install(server);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTokenisedAddressIsPlayed() {
        ActivityController<Diva> diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/services/settings_tokenisation.xml", "match1"));
        PlayerRun.playing(diva.get());

        String played = PlayerOverlays.playedSource();
        // \Q and \E quote the server address and path literally, so its dots and the ? match only
        // themselves, and the token must be exactly 32 lowercase hex digits. The played address is
        // the failure message.
        assertTrue(played, played.matches("\\Q" + server.url() + "/player/streams/match1/master.m3u8?token=\\E[0-9a-f]{32}"));
    }
}
