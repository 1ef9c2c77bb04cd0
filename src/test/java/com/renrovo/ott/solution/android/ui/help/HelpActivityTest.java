/*
 * Checks that opening help with a session the server has ended shows the refresh-token alert over
 * the still-loaded help list. It also checks that the user is signed out locally and that the
 * alert's positive button leads to login. setUp starts the server, installs the sign-in routes and
 * loads the prod config before any test runs. The test signs in through HomeScreens.logIn, then
 * ends the session directly on the server through its logout route, which leaves the app holding a
 * token the service rejects.
 */
package com.renrovo.ott.solution.android.ui.help;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;
import com.renrovo.ott.solution.android.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import localserver.AuthRoutes;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Help over the served help page, with a session that the sign-in service no longer accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private LocalServer mServer;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
        ConfigRepository config = App.getInstance().getComponent().configRepository();
        config.initEnvironment("prod");
        // Blocks until the config has been fetched, so later requests do not race the first config
        // load.
        config.getConfig().toBlocking().first();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void itemNeedingASessionWithoutAValidOneShowsTheAlert() throws IOException {
        // Signed in, then the session ends at the service (its refresh token goes with it).
        UserRepository users = App.getInstance().getComponent().userRepository();
        Token token = HomeScreens.logIn("fan%40example.com", "goal2017");
        // Calling the server directly bypasses the app, so the app's stored tokens stay as they
        // were while the server drops them.
        HttpURLConnection logout = (HttpURLConnection) new URL(mServer.url() + "/app/auth/logout?token=" + token.accessToken).openConnection();
        assertEquals(200, logout.getResponseCode());

        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class,
                HelpActivity.getCallingIntent(RuntimeEnvironment.getApplication(), helpMenuItem())).setup().get();

        // Waits until Robolectric records a dialog and returns it.
        Dialog alert = PlayerRun.waitFor("the alert", ShadowDialog::getLatestDialog);
        assertNotNull(alert);
        assertEquals(activity.getString(R.string.help_alert_refresh_token_message),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The alert does not stop the page from loading: the list still shows the four served
        // rows.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.toolbar_title_tv)).getText().toString());
        // The failed session has already been cleared locally by the time the alert appears.
        assertFalse(users.isUserLoggedOneShot().toBlocking().first());

        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, which must run before the started intent
        // can be read.
        ShadowLooper.idleMainLooper();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * The menu's help row.
     */
    private Item helpMenuItem() {
        return HomeScreens.item("help", "Help", "d3:actions:help:list", mServer.url() + "/app/pages/help.json");
    }
}
