/*
 * Exercises the phone home screen reached through the real splash. It covers the tabs and pages
 * built from the served menu's navigation items, the calendar badge's live count, the toolbar fade
 * on scroll, and the side menu with its served app list and the signed-in profile. The server and
 * its sign-in, entitlement and Parse routes start once for the whole class and are shared by all
 * its tests, so each test opens a fresh home against the same data. Every check that depends on
 * served data waits first with await, since the screens fill in as responses arrive.
 */
package com.renrovo.ott.solution.android.ui.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubFragment;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleActivity;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowFragment;
import com.renrovo.ott.solution.android.widgets.CustomViewPager;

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
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.homeFragment;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.logIn;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone home screen with the real FoxApplication and the local server: the pager of the menu's
 * navigation items, the calendar badge and the drop-down menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Static so that the class-level set-up and tear-down, which JUnit runs as static methods, can
     * reach it.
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
    public void homeShowsOneTabPerNavigationItemOfTheServedMenu() {
        HomeActivity home = openHome();
        TabLayout tabs = home.mTabLayout;

        // Three tabs, one per navigation item, in the order of the menu.
        await("the tabs", () -> tabs.getTabCount() == 3);
        assertEquals("Watch Now", tabs.getTabAt(0).getText());
        assertEquals("Champions Cup", tabs.getTabAt(1).getText());
        assertEquals("Explore", tabs.getTabAt(2).getText());
        HomeFragment.MatchPagerAdapter pages = homeFragment(home).mAdapter;
        assertTrue(pages.getItem(0) instanceof WatchNowFragment);
        assertTrue(pages.getItem(1) instanceof CompetitionHubFragment);
        // Compared by simple name, as ExploreFragment is not imported here.
        assertEquals("ExploreFragment", pages.getItem(2).getClass().getSimpleName());
    }

    @Test
    public void calendarBadgeShowsTheLiveCountAndOpensTheLiveSchedule() {
        HomeActivity home = openHome();
        TextView count = (TextView) home.findViewById(R.id.calendar_item_count_tv);

        await("the live count", () -> count.getVisibility() == View.VISIBLE);
        // The badge shows the served live count as text and stays hidden until that count has
        // arrived.
        assertEquals("2", count.getText().toString());
        // The badge opens the live schedule with the menu's calendar item, whose id is checked
        // below.
        home.getCalendarItem().performClick();

        Intent schedule = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals("calendar-1", ((Item) schedule.getSerializableExtra("item")).id);
    }

    @Test
    public void scrollingThePageFadesTheToolbarInOverTheLogoAndTheTabsOut() {
        HomeActivity home = openHome();
        // watchNowPage waits until the list has rows, so there is content to scroll.
        RecyclerView list = (RecyclerView) HomeScreens.watchNowPage(home).getView().findViewById(R.id.rv);
        View title = home.findViewById(R.id.toolbar_title_tv);
        // Before any scroll the toolbar title is fully transparent and the tabs are fully opaque.
        assertEquals(0f, title.getAlpha(), 0f);
        assertEquals(1f, home.mTabLayout.getAlpha(), 0f);

        // A scroll of 1000 pixels is enough for each alpha to reach its end value.
        list.scrollBy(0, 1000);

        assertEquals(0f, home.mTabLayout.getAlpha(), 0f);
        assertEquals(1f, title.getAlpha(), 0f);
        assertEquals(0f, home.findViewById(R.id.toolbar_logo_iv).getAlpha(), 0f);
        assertEquals(1f, home.findViewById(R.id.toolbar_bkg).getAlpha(), 0f);
    }

    @Test
    public void menuListsTheItemsAndTheServedAppsShowsTheUserAndATapSwitchesThePage() {
        HomeActivity home = openHome();
        View menuFrame = home.findViewById(R.id.menu_frame);
        RecyclerView menu = (RecyclerView) menuFrame.findViewById(R.id.rv);
        CustomViewPager pager = (CustomViewPager) home.findViewById(R.id.pager);

        // The items, then the apps' section: a spacer, its title and the one Android app of the Parse table.
        await("the menu with the apps", () -> titles(menu).contains("Scores Live"));
        List<String> titles = titles(menu);
        assertEquals(Arrays.asList("Watch Now", "Champions Cup", "Explore"), titles.subList(0, 3));
        // The spacer item has no title, so its entry is null.
        assertEquals(Arrays.asList(null, "FOX SPORTS APPS", "Scores Live"), titles.subList(titles.size() - 3, titles.size()));
        assertEquals(0, pager.getCurrentItem());
        View login = menuFrame.findViewById(R.id.login_btn);
        View profile = menuFrame.findViewById(R.id.profile_container);
        assertEquals(View.VISIBLE, login.getVisibility());

        // Signs in through the repository, and the menu reacts without the login screen being
        // opened.
        logIn("fan@example.com", "goal2017");

        await("the profile", () -> profile.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.getVisibility());
        assertEquals("Alex Doe", ((TextView) menuFrame.findViewById(R.id.profile_name)).getText().toString());

        // Adapter positions match the indexes in titles because both come from mData. The click
        // goes to the row's text view.
        menu.findViewHolderForAdapterPosition(titles.indexOf("Champions Cup")).itemView.findViewById(R.id.text).performClick();

        await("the hub page", () -> pager.getCurrentItem() == 1);
        assertEquals("Champions Cup", ((TextView) home.findViewById(R.id.toolbar_title_tv)).getText().toString());
    }

    /**
     * Reads titles from the adapter data, so rows that are not laid out are included.
     */
    private static List<String> titles(RecyclerView menu) {
        List<String> titles = new ArrayList<>();
        for (Item item : ((GenericItemAdapter) menu.getAdapter()).mData) {
            titles.add(item.title);
        }
        return titles;
    }
}
