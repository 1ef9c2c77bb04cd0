/*
 * Robolectric tests of the login activity against a local server that has the sign-in routes
 * installed. setUp first does what the splash screen would have done, choosing the environment and
 * blocking until the config is loaded, because the login screen takes its endpoints and links from
 * that config. Each test builds a fresh activity, fills the fields through type, clicks, then
 * polls for the asynchronous outcome: the activity finishing with a saved token that the server
 * recognises, an error dialog with the screen left open, or the intents started by the
 * forgot-password and onboarding buttons.
 */
package com.renrovo.ott.solution.android.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingActivity;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import localserver.AuthRoutes;
import localserver.LocalServer;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen against the local sign-in service, after the app's start has loaded the config.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LocalServer mServer;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
        // Adds the token and user routes that the login request and AuthRoutes.user rely on.
        AuthRoutes.install(mServer);
        // What the splash does first: the environment and the config.
        ConfigRepository config = App.getInstance().getComponent().configRepository();
        config.initEnvironment("prod");
        // Blocks until the config has been fetched from the server; without it the login would
        // start before its endpoints are known.
        config.getConfig().toBlocking().first();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void rightPasswordSavesTheTokenAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, "fan@example.com", "goal2017");
        activity.findViewById(R.id.login_btn).performClick();

        // The login answers asynchronously, so this polls until the activity finishes.
        await("the login closes", activity::isFinishing);
        assertTrue(activity.isFinishing());
        UserRepository users = App.getInstance().getComponent().userRepository();
        assertTrue(users.isUserLoggedOneShot().toBlocking().first());
        Token stored = App.getInstance().getComponent().userRepository().getToken().toBlocking().first();
        // AuthRoutes.user resolves a bearer header to a user; a non-null answer shows that the
        // stored token is one the server itself issued.
        assertNotNull(AuthRoutes.user("Bearer " + stored.accessToken));
        // A successful login shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorAndStays() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, "fan@example.com", "offside");
        activity.findViewById(R.id.login_btn).performClick();

        // Polls until a dialog exists, since the error arrives after the request fails.
        Dialog error = PlayerRun.waitFor("the login error", ShadowDialog::getLatestDialog);
        assertNotNull(error);
        TextView message = (TextView) error.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.login_error_wrong_credentials), message.getText().toString());
        assertFalse(activity.isFinishing());
        // The failed attempt must not leave a user logged in.
        assertFalse(App.getInstance().getComponent().userRepository().isUserLoggedOneShot().toBlocking().first());
    }

    @Test
    public void forgotPasswordOpensTheConfiguredPageAndOnboardingOpensOnboarding() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.forgot_pwd_btn).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The forgot-password address comes from the served config, so it points at the local
        // server's page.
        assertEquals(mServer.url() + "/app/account/forgot-password.html", browser.getDataString());

        // Runs whatever the first click posted to the main thread before the second click, so that
        // the next started activity read below is the onboarding one.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.onboard_btn).performClick();
        Intent onboarding = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), onboarding.getComponent().getClassName());
        assertEquals(OnBoardingType.MANUAL, onboarding.getSerializableExtra(OnBoardingBaseActivity.ONBOARDING_TYPE_KEY));
        // Choosing onboarding also closes the login screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sets the text fields directly; no key events are sent.
     */
    private static void type(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
    }
}
