/*
 * Follows the path from a signed-in home screen to the player. A local server serves sign-in,
 * entitlement and Parse routes. The test taps the first watch-now item and captures the intent it
 * starts toward DivaLauncher. It checks that intent's extras against the server URL, the stored
 * token and the device data. It then runs the intent through PlayerRun until the player is
 * playing.
 */
package com.renrovo.ott.solution.android.routing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.DivaLauncher;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.ui.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;
import localserver.ParseRoutes;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.logIn;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.watchNowPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's hand-off to the player: a served video item, once its entitlement is granted, starts the player with
 * the item's configuration, and the player plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorDivaTest {

    private static LocalServer sServer;

    /**
     * Before the application is made, so that its Parse set-up meets the ott.server setting.
     */
    @BeforeClass
    public static void startServer() {
        // The auth, entitlement and Parse routes are installed on this one server before any test
        // runs.
        sServer = LocalServer.start();
        AuthRoutes.install(sServer);
        EntitlementRoutes.install(sServer);
        ParseRoutes.install(sServer);
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once, after all tests of the class.
        sServer.stop();
    }

    @Test
    public void anEntitledVideoItemStartsThePlayerWithItsConfigurationAndItPlays() {
        // The token from this sign-in is the one later expected in the session credentials extra.
        logIn("fan@example.com", "goal2017");
        // The granted id is the one the served item carries, and it must come back as the video id
        // extra.
        EntitlementRoutes.grant("wn-v1");
        HomeActivity home = openHome();
        RecyclerView list = (RecyclerView) watchNowPage(home).getView().findViewById(R.id.rv);
        // The page fills its list asynchronously, so the test waits until the first row is bound
        // before it taps it.
        await("the big editorial", () -> list.findViewHolderForAdapterPosition(0) != null);

        // Clicking the row's selector view starts the entitlement check and then the hand-off to
        // the player.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selector).performClick();
        // Polls until the home activity has recorded an activity start.
        Intent launcher = PlayerRun.waitFor("the player starts", () -> shadowOf(home).getNextStartedActivity());
        assertEquals(DivaLauncher.class.getName(), launcher.getComponent().getClassName());
        // The configuration URL is built from the local server's base URL, so it follows whatever
        // port the server was given.
        assertEquals(sServer.url() + "/player/settings/settings.xml", launcher.getStringExtra(ExtraKeys.EXTRA_URL_CONFIGURATION));
        assertEquals("00000000-0000-0000-0000-000000000000", launcher.getStringExtra(ExtraKeys.EXTRA_MASTER_KEY));
        assertEquals("wn-v1", launcher.getStringExtra(ExtraKeys.EXTRA_VIDEOID));
        // The served item has no start point ("").
        assertEquals(-1, launcher.getIntExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, 0));
        // The credential must equal the access token that the user repository holds at this point.
        assertEquals(App.getInstance().getComponent().userRepository().getToken().toBlocking().first().accessToken,
                launcher.getStringExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS));
        // Device description and id are read from the same StaticDataSource that the app uses, so
        // the expected values are not hard-coded.
        StaticDataSource device = App.getInstance().getComponent().appRepository().mStaticDataSource;
        // CS1 is expected to be the fixed text "smartphone".
        assertEquals("smartphone", launcher.getStringExtra(ExtraKeys.EXTRA_CS1));
        assertEquals(device.getDevicesDescription(), launcher.getStringExtra(ExtraKeys.EXTRA_CS2));
        assertEquals(device.getDevicesID(), launcher.getStringExtra(ExtraKeys.EXTRA_CS3));

        // PlayerRun turns the captured launcher intent, started as a DivaLauncher activity, into a
        // controller for the Diva player activity.
        ActivityController<Diva> diva = PlayerRun.diva(PlayerRun.playerIntent(Robolectric.buildActivity(DivaLauncher.class, launcher).setup()));
        PlayerRun.playing(diva.get());
        // Takes the player activity through pause, stop and destroy, in that order, before the
        // test ends.
        diva.pause().stop().destroy();
    }
}
