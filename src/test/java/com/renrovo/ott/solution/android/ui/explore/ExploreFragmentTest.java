/*
 * Checks the explore grid's column count and the span size of each item, and that tapping a tile
 * opens the competition hub, on phone and on an sw600dp tablet. exploreTab reaches explore the way
 * a user does. openHome runs the splash, the test moves the home pager to its third page and waits
 * for the grid, then forces a layout so view holders exist for the clicks. spans reads the
 * GridLayoutManager's span lookup for each adapter position and labels the items that have no id.
 */
package com.renrovo.ott.solution.android.ui.explore;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubActivity;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletActivity;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Explore as the home tab of the startup menu's explore item, reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    private LocalServer mServer;

    @Before
    public void startServer() {
        mServer = LocalServer.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void phoneGridHasSixColumnsAndATileOpensItsHub() {
        ExploreFragment explore = exploreTab();

        // Title across, featured tiles two by row (a filler completes the third), plain tiles three by row.
        assertEquals(Arrays.asList("title 6", "ex-cc 3", "ex-nl 3", "ex-ec 3", "filler 3", "ex-c1 2", "ex-c2 2", "ex-c3 2",
                "ex-c4 2"), spans(explore, 6));

        // Position 2 is the second featured tile, ex-nl, since the title sits at 0.
        explore.mRv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.selector).performClick();
        Intent hub = shadowOf(explore.getActivity()).getNextStartedActivity();
        assertEquals(CompetitionHubActivity.class.getName(), hub.getComponent().getClassName());
        // The hub receives the tapped item whole, as the serializable "item" extra.
        assertEquals("ex-nl", ((Item) hub.getSerializableExtra("item")).id);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletGridHasEightColumnsAndATileOpensTheTabletHub() {
        ExploreFragment explore = exploreTab();

        // Featured tiles four by row, plain tiles eight by row.
        assertEquals(Arrays.asList("title 8", "ex-cc 2", "ex-nl 2", "ex-ec 2", "filler 2", "ex-c1 1", "ex-c2 1", "ex-c3 1",
                "ex-c4 1"), spans(explore, 8));

        // Position 1 is ex-cc, and on sw600dp the same tap starts the tablet hub activity.
        explore.mRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selector).performClick();
        assertEquals(CompetitionHubTabletActivity.class.getName(),
                shadowOf(explore.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app, goes to the explore tab (the third) of the home it opens and waits for the grid. */
    private static ExploreFragment exploreTab() {
        BaseToolbarActivity home = HomeScreens.openHome();
        final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // The pager adapter has one page per navigation item of the served menu, three here.
        HomeScreens.await("the home pages", () -> pager.getAdapter().getCount() == 3);
        // Selecting page 2 makes the pager create it. page then waits until its fragment and view
        // exist.
        pager.setCurrentItem(2, false);
        final ExploreFragment explore = (ExploreFragment) HomeScreens.page(home, 2);
        HomeScreens.await("the explore grid", () -> explore.mRv.getAdapter().getItemCount() > 0);
        // The exact 1080 by 4000 size lets the grid lay out every tile, so
        // findViewHolderForAdapterPosition finds each one.
        explore.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        explore.mRv.layout(0, 0, 1080, 4000);
        return explore;
    }

    private static List<String> spans(ExploreFragment explore, int columns) {
        GridLayoutManager grid = (GridLayoutManager) explore.mRv.getLayoutManager();
        // The column count is asserted first, so a wrong count fails here and not as odd span
        // sizes.
        assertEquals(columns, grid.getSpanCount());
        List<String> spans = new ArrayList<>();
        List<Item> data = ((GenericItemAdapter) explore.mRv.getAdapter()).mData;
        for (int i = 0; i < data.size(); i++) {
            // Items without an id are the title at position 0 and the filler after the featured
            // tiles. On the phone, a featured span of 3 out of 6 puts two on a row, so three
            // featured tiles plus the filler fill two rows. Any other item without an id would
            // also read "filler".
            String name = data.get(i).id != null ? data.get(i).id : i == 0 ? "title" : "filler";
            spans.add(name + " " + grid.getSpanSizeLookup().getSpanSize(i));
        }
        return spans;
    }
}
