/*
 * Signs a user in against the local sign-in service and opens AccountActivity for a manual
 * onboarding. It waits until the screen's web view has loaded the account page from the local
 * server, then taps log out and waits for the activity to finish. It checks that the session is
 * gone on both sides: the user repository reports no signed-in user, and the server no longer
 * knows the bearer token.
 */
package com.renrovo.ott.solution.android.ui.account;

import android.os.Looper;
import android.view.View;

import com.renrovo.im.ott.android.common.onboarding.OnBoardingEngine;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import localserver.AuthRoutes;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My account with a signed-in user, against the local sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * A new local server for each test, started in setUp and stopped in tearDown.
     */
    private LocalServer mServer;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
        // The prod configuration is loaded before the activity is built; the account page's URL is
        // expected on this server.
        ConfigRepository config = App.getInstance().getComponent().configRepository();
        config.initEnvironment("prod");
        config.getConfig().toBlocking().first();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void logoutEndsTheSessionAndClearsTheToken() {
        UserRepository users = App.getInstance().getComponent().userRepository();
        Token token = HomeScreens.logIn("fan%40example.com", "goal2017");
        // Before logout the server knows a user for this bearer token.
        assertNotNull(AuthRoutes.user("Bearer " + token.accessToken));

        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class,
                AccountActivity.getCallingIntent(RuntimeEnvironment.getApplication(), OnBoardingType.MANUAL)).setup().get();
        ShadowWebView web = shadowOf((OnBoardingEngine) activity.findViewById(R.id.onBoardingEngine));
        // The expected page carries the platform as a query parameter.
        String account = mServer.url() + "/app/onboarding/account.html?platform=android";
        // At most 100 rounds of about 100 ms each, roughly 10 s, ending early once the page has
        // loaded.
        for (int i = 0; i < 100 && !account.equals(web.getLastLoadedUrl()); i++) {
            idle();
        }
        assertEquals(account, web.getLastLoadedUrl());
        // With a signed-in user the login text stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_tv).getVisibility());

        activity.findViewById(R.id.logoutBtn).performClick();
        // Logout completes asynchronously, so the test waits with the same bound until the
        // activity is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }

        assertTrue(activity.isFinishing());
        // The local state must read as logged out, both from the one-shot check and from the
        // stored token.
        assertFalse(users.isUserLoggedOneShot().toBlocking().first());
        assertFalse(users.getToken().toBlocking().first().isLogged());
        // The server must also have dropped the session for the old token.
        assertNull(AuthRoutes.user("Bearer " + token.accessToken));
    }

    /**
     * Moves the main looper's clock forward by 50 ms, running what is due, then sleeps 50 ms of
     * real time so that work on other threads can progress. An interrupt fails the test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
