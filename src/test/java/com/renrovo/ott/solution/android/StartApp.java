/*
 * Follows the app from its launch intent through every activity it starts explicitly, building
 * each under Robolectric with the intent it was given. All four route sets are installed before
 * the first test, so any screen the app reaches finds its services. The loop advances the main
 * looper and real time by 100 ms per round and then reads the newest activity's next started
 * intent. It ends once no intent is pending and either 5 s have passed since the last start or 60
 * s since the beginning. The last activity built is the screen reported.
 */
package com.renrovo.ott.solution.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;

import com.renrovo.ott.solution.android.data.models.content.Item;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;
import localserver.ParseRoutes;
import localserver.PlayerEntitlementRoutes;

import static org.robolectric.Shadows.shadowOf;

/**
 * The runner of ./start (named without the Test suffix, so the normal test run leaves it out): starts the local
 * stand-in server, runs the app under Robolectric from the manifest's launcher activity, follows the activities it
 * starts until none starts another for a while, then prints the visible texts of the screen it reached and, when
 * Robolectric draws natively, saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Quiet time: how long no activity may start before the run counts as settled.
     */
    private static final long QUIET_MS = 5000;
    /**
     * Overall limit on waiting; it does not cut off an intent already pending.
     */
    private static final long TIMEOUT_MS = 60000;

    private static LocalServer server;

    /** Before the application is made, so that it meets the ott.server setting. */
    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
        AuthRoutes.install(server);
        EntitlementRoutes.install(server);
        ParseRoutes.install(server);
        PlayerEntitlementRoutes.install(server);
        System.out.println("local server: " + server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity activity = null;
        // Both clocks are wall-clock time; the looper's own clock moves separately through
        // idleFor.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        // && binds tighter than ||: a pending intent is always handled, even past the deadline;
        // the two limits only end the waiting when none is pending.
        while (intent != null || System.currentTimeMillis() - quietSince < QUIET_MS && System.currentTimeMillis() < end) {
            // Only intents that name a component are followed; an implicit one is printed and
            // dropped.
            if (intent != null && intent.getComponent() != null) {
                System.out.println("started: " + intent.getComponent().getClassName() + describe(intent.getExtras()));
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // The quiet clock restarts on every start, so a chain of activities each starting
                // within 5 s of the last keeps the run going.
                quietSince = System.currentTimeMillis();
            } else if (intent != null) {
                System.out.println("asked for (not followed): " + intent);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives work on other threads, such as requests to the local server,
            // time to finish between looper rounds.
            Thread.sleep(100);
            // Asks the newest activity only, so intents started by earlier activities after they
            // were replaced are not seen.
            intent = shadowOf(activity).getNextStartedActivity();
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Reads the graphics mode of the running configuration, so only a run set to native
        // graphics draws and saves the screen.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            // The start.screenshot system property overrides the default path, which is made
            // absolute so the printed path is complete.
            File file = new File(System.getProperty("start.screenshot", "target/start-screen.png")).getAbsoluteFile();
            file.getParentFile().mkdirs();
            // Sized to the decor view's laid-out width and height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
        }
    }

    /** The extras, with an Item shown by its id, title and first link. */
    private static String describe(Bundle extras) {
        StringBuilder s = new StringBuilder();
        // Null extras give an empty string; otherwise each entry adds " key=value".
        for (String key : extras == null ? Collections.<String>emptySet() : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Item) {
                Item item = (Item) value;
                // An Item prints as Item <id> "<title>" followed by its first link's rel and href,
                // or with no link part when links is null or empty.
                value = "Item " + item.id + " \"" + item.title + "\""
                        + (item.links == null || item.links.isEmpty() ? "" : " " + item.links.get(0).rel + " " + item.links.get(0).href);
            }
            s.append(" ").append(key).append("=").append(value);
        }
        return s.toString();
    }

    private static void printTexts(View view) {
        // A view that is not shown, or has no part visible on screen, is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out; the rest print depth first, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
