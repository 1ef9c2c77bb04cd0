/*
 * Tests the phone home's watch-now page against a local server that is set up once for the whole
 * class. The server starts before the application is created and serves sign-in, entitlement and
 * Parse routes. Each test opens the home and takes the watch-now fragment's list. rows turns the
 * adapter data into item ids, with section headers written as their bracketed category
 * description, so that whole lists can be compared. tap looks up an item's row by id, scrolls to
 * it, clicks it and returns the intent that started.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.viewholders.Home_Teaser_ViewHolder;
import com.renrovo.ott.solution.android.adapters.viewholders.Home_TopEditorialBig_ViewHolder;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubActivity;
import com.renrovo.ott.solution.android.ui.home.HomeActivity;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleActivity;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingActivity;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingBaseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;
import localserver.ParseRoutes;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.logIn;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.watchNowPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch-now page, the first page of the phone home, with the real FoxApplication and the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchNowFragmentTest {

    /**
     * Shared by every test in the class, so any state the server keeps, such as a sign-in, stays
     * in place across tests.
     */
    private static LocalServer sServer;

    /**
     * Before the application is made, so that its Parse set-up meets the ott.server setting.
     */
    @BeforeClass
    public static void startServer() {
        sServer = LocalServer.start();
        AuthRoutes.install(sServer);
        EntitlementRoutes.install(sServer);
        ParseRoutes.install(sServer);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void listsTheServedSectionsInOrderWithHeadersAndTheTeaserWhileLoggedOut() {
        // Not signed in here, so the teaser leads the list.
        HomeActivity home = openHome();
        RecyclerView list = (RecyclerView) watchNowPage(home).getView().findViewById(R.id.rv);
        GenericItemAdapter adapter = (GenericItemAdapter) list.getAdapter();

        // Headers sit between the groups, written as "[Highlights]", "[Competitions]" and
        // "[More]"; their order follows the served sections.
        assertEquals(Arrays.asList("teaser-1", "wn-ed-big", "wn-ed-live", "wn-ed-next",
                "[Highlights]", "wn-hl-1", "wn-hl-2", "[Competitions]", "wn-cc", "wn-schedule",
                "[More]", "wn-news", "wn-contact"), rows(adapter.mData));
        // Only the row at position 0 is checked for its view holder type; the others are compared
        // through the data alone.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof Home_Teaser_ViewHolder);
        // Signed out, the big editorial is drawn as a plain one.
        assertFalse(adapter.mData.get(1).tags.contains("d3:states:isBig"));
    }

    @Test
    public void loggedInTheListHasNoTeaserAndAVideoRefusedByTheEntitlementCheckOpensOnboarding() {
        // The sign-in comes before the home opens, so the list is built for a signed-in user,
        // without the teaser row.
        logIn("fan@example.com", "goal2017");
        HomeActivity home = openHome();
        RecyclerView list = (RecyclerView) watchNowPage(home).getView().findViewById(R.id.rv);

        assertEquals(Arrays.asList("wn-ed-big", "wn-ed-live", "wn-ed-next",
                "[Highlights]", "wn-hl-1", "wn-hl-2", "[Competitions]", "wn-cc", "wn-schedule",
                "[More]", "wn-news", "wn-contact"), rows(((GenericItemAdapter) list.getAdapter()).mData));
        // Polled rather than asserted at once, because the first row can be bound as the big
        // editorial only after the data has settled.
        await("the big editorial", () -> list.findViewHolderForAdapterPosition(0) instanceof Home_TopEditorialBig_ViewHolder);

        // The served user isn't entitled to the video: the server answers 403 HR_20002.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selector).performClick();

        // The entitlement refusal arrives asynchronously, so the test polls for the screen that it
        // opens.
        Intent started = PlayerRun.waitFor("a screen opens", () -> shadowOf(home).getNextStartedActivity());
        assertEquals(OnBoardingActivity.class.getName(), started.getComponent().getClassName());
        // Checks the mode that onboarding is opened in, carried as a serializable extra under
        // ONBOARDING_TYPE_KEY.
        assertEquals(OnBoardingType.PROMPT, started.getSerializableExtra(OnBoardingBaseActivity.ONBOARDING_TYPE_KEY));
    }

    @Test
    public void itemLinksOpenTheHubTheScheduleTheBrowserAndTheMailComposer() {
        HomeActivity home = openHome();
        RecyclerView list = (RecyclerView) watchNowPage(home).getView().findViewById(R.id.rv);

        // Each tap consumes its own started intent, so each assertion below checks the intent from
        // the tap just before it.
        Intent hub = tap(home, list, "wn-cc");
        assertEquals(CompetitionHubActivity.class.getName(), hub.getComponent().getClassName());
        // The hub receives the tapped item itself under the "item" extra.
        assertEquals("wn-cc", ((Item) hub.getSerializableExtra("item")).id);
        Intent schedule = tap(home, list, "wn-schedule");
        assertEquals(LiveScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        Intent browser = tap(home, list, "wn-news");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The news item opens a plain browser view of a page on the local server, so the expected
        // URL is built from the server's address.
        assertEquals(sServer.url() + "/app/pages/news.html", browser.getDataString());
        Intent mail = tap(home, list, "wn-contact");
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail composer is opened with a mailto URI, and its scheme-specific part is the
        // address alone.
        assertEquals("support@app.example", mail.getData().getSchemeSpecificPart());
    }

    /**
     * Scrolls the item's row into view, taps it and returns what it starts.
     */
    private static Intent tap(HomeActivity home, RecyclerView list, String id) {
        List<Item> items = ((GenericItemAdapter) list.getAdapter()).mData;
        int position = 0;
        // Header rows are skipped even when their id matches. If no item matches, the loop runs
        // past the end and get throws IndexOutOfBoundsException.
        while (!items.get(position).id.equals(id) || "section_header".equals(items.get(position).category.type)) {
            position++;
        }
        // Copied into an effectively final local so that the lambdas below can capture it.
        int row = position;
        // Rows far down the list have no view holder until they are scrolled into view.
        list.scrollToPosition(row);
        await("row " + id, () -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.selector).performClick();
        // Returns the first started intent and removes it, so the next tap starts from an empty
        // queue.
        return PlayerRun.waitFor("a screen for " + id, () -> shadowOf(home).getNextStartedActivity());
    }

    /**
     * The items' ids, and "[category]" for a header.
     */
    private static List<String> rows(List<Item> items) {
        List<String> rows = new ArrayList<>();
        for (Item item : items) {
            // A row counts as a header when its category type is "section_header"; for a header,
            // the category description replaces the id.
            rows.add("section_header".equals(item.category.type) ? "[" + item.category.description + "]" : item.id);
        }
        return rows;
    }
}
