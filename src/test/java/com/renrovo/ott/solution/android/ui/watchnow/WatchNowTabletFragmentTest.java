/*
 * Tests the tablet home's watch-now page under the sw600dp qualifier, which makes openHome return
 * the tablet activity with its drawer. The local server starts once, before the application is
 * created, and serves sign-in, entitlement and Parse routes. The test waits for the page's section
 * container to hold eight children. It then checks the teaser title, each header text and each
 * row's item ids, which are read from that row's own RecyclerView adapter.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.ui.home.HomeTabletActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.AuthRoutes;
import localserver.EntitlementRoutes;
import localserver.LocalServer;
import localserver.ParseRoutes;

import static com.renrovo.ott.solution.android.ui.home.HomeScreens.await;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.page;
import static com.renrovo.ott.solution.android.ui.home.HomeScreens.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The watch-now page of the tablet home (drawer shell, tablet layout of the page), with the real
 * FoxApplication and the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp")
public class WatchNowTabletFragmentTest {

    /**
     * Shared by every test in the class; started before the application exists and stopped after
     * the last test.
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
    public void showsTheTeaserTheEditorialRowAndAGridUnderEachCategoryHeader() {
        HomeTabletActivity home = openHome();
        // Page 0 of the tablet home is the watch-now fragment; the cast fails if another page
        // comes first.
        WatchNowTabletFragment page = (WatchNowTabletFragment) page(home, 0);
        ViewGroup sections = (ViewGroup) page.getView().findViewById(R.id.containerCompetitionHub);

        // Eight children are the teaser, the editorial row, and three header and grid pairs; the
        // page fills asynchronously, so the count is polled.
        await("the sections", () -> sections.getChildCount() == 8);
        // The teaser takes the big place while signed out; the big editorial joins the row.
        assertEquals("Every match, live and on demand", text(sections.getChildAt(0), R.id.title_tv));
        assertEquals(Arrays.asList("wn-ed-big", "wn-ed-live", "wn-ed-next"), ids(sections.getChildAt(1)));
        // From here on, headers alternate with grids, and each header shows its category name in
        // R.id.text.
        assertEquals("Highlights", text(sections.getChildAt(2), R.id.text));
        assertEquals(Arrays.asList("wn-hl-1", "wn-hl-2"), ids(sections.getChildAt(3)));
        assertEquals("Competitions", text(sections.getChildAt(4), R.id.text));
        assertEquals(Arrays.asList("wn-cc", "wn-schedule"), ids(sections.getChildAt(5)));
        assertEquals("More", text(sections.getChildAt(6), R.id.text));
        assertEquals(Arrays.asList("wn-news", "wn-contact"), ids(sections.getChildAt(7)));
        // Shows that the tablet shell, with its drawer's left frame, hosts the page.
        assertTrue(home.mDrawerLayout.findViewById(R.id.left_frame) != null);
    }

    private static String text(View section, int id) {
        // The view with this id must be a TextView inside the given section, otherwise this
        // throws.
        return ((TextView) section.findViewById(id)).getText().toString();
    }

    private static List<String> ids(View row) {
        List<String> ids = new ArrayList<>();
        for (com.renrovo.ott.solution.android.data.models.content.Item item
                : ((GenericItemAdapter) ((RecyclerView) row).getAdapter()).mData) {
            ids.add(item.id);
        }
        return ids;
    }
}
