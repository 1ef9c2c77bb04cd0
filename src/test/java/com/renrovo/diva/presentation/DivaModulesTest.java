/*
 * Starts the tablet player, in landscape at 600 dp and wider, with settings that enable the
 * wizard, social and cast modules. It then checks three things on the running player: that back
 * closes the wizard overlay and not the player, that the cast overlay shows for an HLS source, and
 * that the social overlay's button sends the share text to an app. That app is registered in the
 * package manager first, with a filter for plain-text sends, so the share has somewhere to go.
 * Overlays are read through the player's own screen manager.
 */
package com.renrovo.diva.presentation;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IScreenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wizard, social and cast modules of a tablet player whose settings enable them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "sw600dp-land")
public class DivaModulesTest {
    /**
     * The component is only registered in the package manager, so the player's share intent has a
     * target.
     */
    private static final ComponentName SHARE_APP = new ComponentName("com.example.share", "com.twitter.android.composer.ComposerActivity");

    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWizardShowsUntilBackTheShareButtonSharesAndTheCastButtonShows() throws Exception {
        // The activity is added before its intent filter, so plain-text sends can resolve to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(SHARE_APP);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(SHARE_APP,
                new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        ActivityController<Diva> diva = PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/services/settings_modules.xml", "match1"));
        PlayerRun.playing(diva.get());
        IScreenManager screen = PlayerOverlays.instance(diva.get(), IScreenManager.class);

        // the page has not set its cookie yet: the wizard shows, and back closes it, not the player
        assertTrue(screen.overlayVisible("wizard.overlay"));
        diva.get().onBackPressed();
        assertFalse(screen.overlayVisible("wizard.overlay"));
        assertFalse(diva.get().isFinishing());

        // the source is HLS, one of the cast formats
        assertTrue(screen.overlayVisible("chromecast"));

        PlayerOverlays.instance(diva.get(), IActionItemStore.class).get("leftmenu.social").run();
        // The social overlay is shown by the action item, but the check waits for it rather than
        // expecting it at once.
        PlayerRun.waitFor(() -> screen.overlayVisible("social.overlay"));
        // the social overlay's button
        android.view.View button = diva.get().getWindow().getDecorView().findViewWithTag("bind:Visibility=TwitterEnabled; Click=ShareTwitter");
        button.performClick();
        Intent shared = shadowOf(diva.get()).getNextStartedActivity();
        // The started intent names the registered component itself, with the send action and the
        // share text built from the settings.
        assertEquals(SHARE_APP, shared.getComponent());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Watch Reds v Blues - full match with me", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
