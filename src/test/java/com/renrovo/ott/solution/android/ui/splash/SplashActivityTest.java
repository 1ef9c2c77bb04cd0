/*
 * Robolectric tests of the app's start through the splash activity, reached via the launcher
 * intent that the manifest declares, with sign-in routes on a local server. Each test launches the
 * splash and polls until it starts a screen, then checks which home activity opens and the home
 * item it is given, for a phone, a tablet, a recreated splash and a saved token whose refresh the
 * server refuses. One test stops the server and sets LocalServer.PROPERTY to its dead address to
 * get the network error dialog; stopServer clears that property so it never reaches another test.
 */
package com.renrovo.ott.solution.android.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.ui.home.HomeActivity;
import com.renrovo.ott.solution.android.ui.home.HomeTabletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import localserver.AuthRoutes;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, from the launcher activity that the manifest names, with the real FoxApplication
 * and the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A fresh server per test, so one test can stop it without affecting the others.
     */
    private LocalServer mServer;

    @Before
    public void startServer() {
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
    }

    @After
    public void stopServer() {
        mServer.stop();
        // Clears the override that the unreachable-server test sets, so later tests read the
        // normal server setting.
        System.clearProperty(LocalServer.PROPERTY);
    }

    @Test
    public void startOpensHomeWithTheHomeItem() {
        ActivityController<SplashActivity> splash = launch();

        Intent home = awaitStartedActivity(splash.get());

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home screen receives its item under the "item" extra: the item whose first link has
        // the homepage relation.
        Item item = (Item) home.getSerializableExtra("item");
        assertEquals("watch-now", item.id);
        assertEquals("d3:actions:homepage", item.links.get(0).rel);
        assertTrue(splash.get().isFinishing());
    }

    /**
     * The sw600dp qualifier makes the device a tablet, which switches the home activity.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletStartOpensTheTabletHome() {
        ActivityController<SplashActivity> splash = launch();

        Intent home = awaitStartedActivity(splash.get());

        assertEquals(HomeTabletActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("watch-now", ((Item) home.getSerializableExtra("item")).id);
    }

    @Test
    public void recreatedSplashKeepsItsPresenterAndStillGoesHome() {
        ActivityController<SplashActivity> splash = launch();
        // The presenter is read from the splash fragment before recreation; being the same object
        // afterwards shows it outlives the configuration change.
        SplashPresenter presenter = splashFragment(splash.get()).mPresenter;

        splash.recreate();

        assertSame(presenter, splashFragment(splash.get()).mPresenter);
        Intent home = awaitStartedActivity(splash.get());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void unreachableConfigShowsTheSplashError() {
        // The server is gone, but the setting still points at it.
        String url = mServer.url();
        mServer.stop();
        // The property makes the app's requests go to the stopped server, so the config request
        // fails.
        System.setProperty(LocalServer.PROPERTY, url);

        ActivityController<SplashActivity> splash = launch();

        Dialog error = PlayerRun.waitFor("the splash error", ShadowDialog::getLatestDialog);
        assertNotNull(error);
        TextView message = (TextView) error.findViewById(android.R.id.message);
        assertEquals(splash.get().getString(R.string.error_msg_no_network), message.getText().toString());
        // After the error the splash stays open and opens nothing.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void refreshRefusedWithHr10002StillGoesHomeLoggedOut() {
        // An expired token whose refresh token the server doesn't know any more.
        Token token = new Token();
        token.accessToken = "old-access-token";
        token.refreshToken = "revoked-refresh-token";
        // subscribe runs the save before launch, so the splash starts with this token and tries to
        // refresh it.
        App.getInstance().getComponent().userRepository().saveToken(token).subscribe();

        ActivityController<SplashActivity> splash = launch();

        Intent home = awaitStartedActivity(splash.get());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("watch-now", ((Item) home.getSerializableExtra("item")).id);
        // The refused refresh leaves no user logged in, but the start still reaches home.
        assertFalse(App.getInstance().getComponent().userRepository().isUserLoggedOneShot().toBlocking().first());
    }

    /**
     * Starts the activity that the launcher starts.
     */
    private static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest and checks it names the splash, so the
        // test starts the app the way the launcher would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private static SplashFragment splashFragment(SplashActivity activity) {
        // The splash's fragment is the one in the content frame; it holds the presenter compared
        // across recreation.
        return (SplashFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The activity the splash starts, once the requests and its two seconds are done.
     */
    private static Intent awaitStartedActivity(Activity activity) {
        // Polls until the splash has started an activity and returns that intent, or fails if none
        // comes.
        return PlayerRun.waitFor("the splash opens a screen", () -> shadowOf(activity).getNextStartedActivity());
    }
}
