/*
 * Drives the video alert live activity end to end against a local server that answers sign-in and
 * entitlement calls. A fresh server starts before each test and stops after it, so installed
 * routes and granted entitlements never carry over to another test. The test picks the environment
 * and signs in, grants one video, then builds the activity from an item that points at a served
 * page. It waits for the list to fill, lays the list out by hand, and checks the header texts and
 * which screen each button opens.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video alert live screen as a "video alert live" item opens it, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAlertLiveFragmentTest {

    /**
     * Replaced before every test, so a test only sees the routes and grants made for it.
     */
    private LocalServer mServer;

    @Before
    public void startServer() {
        mServer = LocalServer.start();
        AuthRoutes.install(mServer);
        EntitlementRoutes.install(mServer);
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void eachButtonPlaysItsOwnItem() {
        // As the splash leaves it: the environment chosen, and a signed-in user.
        App.getInstance().getComponent().configRepository().initEnvironment("prod");
        // Signing in must come before the activity is built, so that the buttons are checked for a
        // signed-in user.
        HomeScreens.logIn("fan@example.com", "goal2017");
        // Only the second video is entitled: its button opens the player, the others the subscription offer.
        EntitlementRoutes.grant("va-2");
        // The action tag selects the video alert live screen, and the URL points at the page that
        // the local server serves; the first two arguments are passed as null.
        Item item = HomeScreens.item(null, null, "d3:actions:video:alert:live", mServer.url() + "/app/pages/video-alert-live.json");
        Activity screen = Robolectric.buildActivity(VideoAlertLiveActivity.class,
                VideoAlertLiveActivity.getCallingIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv);
        // The page loads asynchronously; four adapter rows means the header and all three buttons
        // have arrived.
        HomeScreens.await("the header and three buttons", () -> list.getAdapter().getItemCount() == 4);
        // Under Robolectric the list gets no real window size, so it is measured and laid out
        // explicitly to give the rows view holders that the helpers can read.
        layout(list);

        assertEquals("Goal alert", text(list, 0, R.id.alertLiveVideoTitle));
        assertEquals("North United v Old Town", text(list, 0, R.id.alertLiveVideoSubtitle));
        assertEquals(Arrays.asList("Goal! North United 1 - 0", "Goal! Old Town 1 - 1", "Watch the match live"),
                Arrays.asList(text(list, 1, R.id.title_btn), text(list, 2, R.id.title_btn), text(list, 3, R.id.title_btn)));
        // Each tap consumes exactly one started intent, so the three taps are checked in row
        // order.
        assertEquals(OnBoardingActivity.class.getName(), tap(screen, list, 1));
        assertEquals("com.renrovo.diva.presentation.DivaLauncher", tap(screen, list, 2));
        assertEquals(OnBoardingActivity.class.getName(), tap(screen, list, 3));
    }

    /** Taps the row's button and gives the class of the screen it opens. */
    private static String tap(Activity screen, RecyclerView list, int position) {
        // Needs a bound view holder at this position, otherwise this line throws
        // NullPointerException; that is why the list is laid out first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_btn).performClick();
        // Polls until a started intent appears; getNextStartedActivity removes it, so each tap
        // sees only its own intent.
        Intent started = PlayerRun.waitFor("row " + position + " opens a screen", () -> shadowOf(screen).getNextStartedActivity());
        return started.getComponent().getClassName();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Position 0 is the header and positions 1 to 3 are the buttons; the id must name a
        // TextView in that row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Measures at exactly 1080 by 4000 pixels, tall enough for the header and three buttons to
        // be bound at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
