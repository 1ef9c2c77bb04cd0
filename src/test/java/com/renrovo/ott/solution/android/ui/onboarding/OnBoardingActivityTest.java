/*
 * Drives OnBoardingActivity against a local server that also serves sign-in routes. Before each
 * test, the configuration repository is set to the "prod" environment and its config is loaded.
 * Each test launches the activity with an onboarding type and waits until the engine has loaded
 * the teaser page from the local server. It then passes onboarding-scheme URLs to the page's
 * WebViewClient and checks the effects: the data sent back to the page, login state, dialogs, the
 * login link's visibility and whether the activity finishes.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrovo.im.ott.android.common.onboarding.OnBoardingEngine;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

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
 * The onboarding engine on the served teaser page. Robolectric's WebView runs no page script, so
 * the test makes the page's calls (the navigations to the onboarding scheme that teaser.html makes)
 * and reads the engine's calls into the page (the javascript: URLs it loads).
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /**
     * Prefix of every URL that stands for a call from the page to the engine.
     */
    private static final String SCHEME = "ottonboarding://";

    private LocalServer mServer;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
        ConfigRepository config = App.getInstance().getComponent().configRepository();
        config.initEnvironment("prod");
        // Blocks until the config has loaded, so the activity starts with the environment in place
        // that awaitTeaser expects the teaser URL to come from.
        config.getConfig().toBlocking().first();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void tokenHandedOverByThePageLogsIn() throws IOException {
        OnBoardingActivity activity = launch(OnBoardingType.PROMPT);
        OnBoardingEngine engine = (OnBoardingEngine) activity.findViewById(R.id.onBoardingEngine);
        ShadowWebView web = awaitTeaser(engine);
        // The login link shows while no user is signed in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_tv).getVisibility());
        WebViewClient page = web.getWebViewClient();

        // documentReady: the engine answers with the vocabulary, the user and the onboarding type.
        assertTrue(page.shouldOverrideUrlLoading(engine, SCHEME + "documentReady"));
        // The engine's reply to documentReady is the last javascript: URL it loaded.
        String setData = web.getLastLoadedUrl();
        assertTrue(setData.startsWith("javascript:setData("));
        // Strips the call prefix and the closing parenthesis: "javascript:setData({...})" leaves
        // "{...}" to parse.
        JsonObject appData = new JsonParser().parse(setData.substring("javascript:setData(".length(), setData.length() - 1)).getAsJsonObject();
        assertEquals("prompt", appData.getAsJsonObject("custom").get("onboardingtype").getAsString());
        // The vocabulary must equal the wordList module of the server's own vocabulary.json, not
        // just be present.
        JsonElement wordList = new JsonParser().parse(get("/app/onboarding/vocabulary.json"))
                .getAsJsonObject().getAsJsonObject("modules").get("wordList");
        assertEquals(wordList, appData.get("vocabulary"));

        // The page signs in at the sign-in service and hands the token over.
        String token = post("/app/auth/token", "grant_type=password&username=fan%40example.com&password=goal2017&client_id=onboarding");
        assertTrue(page.shouldOverrideUrlLoading(engine, SCHEME + "accessToken?user=" + URLEncoder.encode(token, "UTF-8")));
        UserRepository users = App.getInstance().getComponent().userRepository();
        await("the token logs in", () -> users.isUserLoggedOneShot().toBlocking().first());
        // Runs pending main-thread work, so the login state and the link's visibility are updated
        // before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(users.isUserLoggedOneShot().toBlocking().first());
        Token stored = users.getToken().toBlocking().first();
        assertEquals("fan@example.com", AuthRoutes.user("Bearer " + stored.accessToken));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.login_tv).getVisibility());

        page.shouldOverrideUrlLoading(engine, SCHEME + "onboardingStatus?state=success");
        page.shouldOverrideUrlLoading(engine, SCHEME + "exit");
        // Advances the main looper by 300 ms so that work delayed after exit runs before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        // Links of the page itself stay in the page.
        assertFalse(page.shouldOverrideUrlLoading(engine, mServer.url() + "/app/onboarding/account.html"));
    }

    @Test
    public void errorOfThePageShowsItsMessageAndCloseCancelsTheOnboarding() throws IOException {
        OnBoardingActivity activity = launch(OnBoardingType.MANUAL);
        OnBoardingEngine engine = (OnBoardingEngine) activity.findViewById(R.id.onBoardingEngine);
        ShadowWebView web = awaitTeaser(engine);

        // The page encodes the error twice; the engine decodes it twice.
        String error = "{\"title\":\"Sign-in failed\",\"message\":\"The e-mail or the password is wrong.\"}";
        web.getWebViewClient().shouldOverrideUrlLoading(engine,
                SCHEME + "error?error=" + URLEncoder.encode(URLEncoder.encode(error, "UTF-8"), "UTF-8"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog shows the message field of the error JSON once both decodings are done.
        assertEquals("The e-mail or the password is wrong.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        activity.findViewById(R.id.close_btn).performClick();
        // Close tells the page that onboarding was cancelled.
        assertEquals("javascript:onboardingCancelled()", web.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
        // Cancelling leaves no user signed in.
        assertFalse(App.getInstance().getComponent().userRepository().isUserLoggedOneShot().toBlocking().first());
    }

    @Test
    public void leavingRightAfterTheLoginTapOpensNoLogin() {
        // The controller is kept so the test can pause, stop and destroy the activity itself.
        ActivityController<OnBoardingActivity> controller = Robolectric.buildActivity(OnBoardingActivity.class,
                OnBoardingActivity.getCallingIntent(RuntimeEnvironment.getApplication(), OnBoardingType.PROMPT)).setup();
        awaitTeaser((OnBoardingEngine) controller.get().findViewById(R.id.onBoardingEngine));

        controller.get().findViewById(R.id.login_tv).performClick();
        // The activity is torn down right after the tap, before any delayed work runs.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // No activity was started after the idle, so the login tap was dropped when the activity
        // went away.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unreachableVocabularyServerShowsTheNetworkError() {
        // The server stops before launch, so the vocabulary request fails.
        mServer.stop();
        launch(OnBoardingType.PROMPT);
        String expected = RuntimeEnvironment.getApplication().getString(R.string.error_msg_no_network);
        // Polls until a dialog exists, because the failure reaches the UI asynchronously.
        await("the network error", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(expected, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    private static OnBoardingActivity launch(OnBoardingType type) {
        return Robolectric.buildActivity(OnBoardingActivity.class,
                OnBoardingActivity.getCallingIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * The engine fetches the vocabulary, then loads the environment's teaser page.
     */
    private ShadowWebView awaitTeaser(OnBoardingEngine engine) {
        // The shadow exposes the URLs the engine has loaded and its WebViewClient.
        ShadowWebView web = shadowOf(engine);
        String teaser = mServer.url() + "/app/onboarding/teaser.html?platform=android";
        await("the teaser page", () -> teaser.equals(web.getLastLoadedUrl()));
        assertEquals(teaser, web.getLastLoadedUrl());
        // Fires the client's page-load callbacks, because nothing is actually loaded in the test.
        web.performSuccessfulPageLoadClientCallbacks();
        return web;
    }

    private String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.url() + path).openConnection();
        return read(connection);
    }

    private String post(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mServer.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Bytes are collected first and decoded as UTF-8 once, so a multibyte character split
            // across buffers is not broken.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
