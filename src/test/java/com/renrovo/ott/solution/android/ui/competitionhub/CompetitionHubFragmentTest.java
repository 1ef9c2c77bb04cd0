/*
 * Drives the competition hub from an item whose single link points at the local server's hub page,
 * on phone and on tablet layouts. Each test starts a fresh LocalServer before it runs and stops it
 * after, and hubItem reads that server's url, so the item can only be built once startServer has
 * run. The phone test reads rows straight from the adapter data through awaitRows and rows, and
 * runs layout before it touches any row view. It then plays the filter round trip by hand: it
 * catches the hub's result request, builds the picker from that intent, and feeds the picker's
 * result back between pause and resume. The tablet test reads the separate views the tablet
 * activity stacks in its container instead.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterActivity;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The competition hub as an item's link opens it, with the served hub pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionHubFragmentTest {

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
    public void hubListsTheServedSectionsInOrderAndTheChosenFilterSwitchesIt() {
        // setup() drives create, start and resume, so the fragment is already attached to
        // content_frame by the next line.
        ActivityController<CompetitionHubActivity> hub = Robolectric.buildActivity(CompetitionHubActivity.class,
                CompetitionHubActivity.getCallingIntent(RuntimeEnvironment.getApplication(), hubItem())).setup();
        CompetitionHubFragment fragment = (CompetitionHubFragment) hub.get().getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);

        // The expected rows read as ids for plain items, "[filter]" for the item carrying a
        // section, and "# " plus the description for headers. The wait ends only once cc-ed-big is
        // first.
        assertEquals(Arrays.asList("cc-ed-big", "cc-ed-1", "[filter]", "# Highlights", "cc-h1", "cc-h2",
                "# Full replays", "cc-r1", "cc-r2", "# More", "cc-m1", "cc-m2"), rows(awaitRows(fragment.mRv, "cc-ed-big")));

        // The filter chip opens the picker for result 1983; the user picks the other competition.
        RecyclerView chips = (RecyclerView) rowView(fragment.mRv, 2).findViewById(R.id.rvFilter);
        // The chip list sits inside a row and needs its own layout pass, otherwise getChildAt(0)
        // can be null.
        layout(chips);
        chips.getChildAt(0).findViewById(R.id.selector).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(hub.get()).getNextStartedActivityForResult();
        assertEquals(CompetitionHubFilterActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The support FragmentActivity packs the fragment's index into the upper 16 bits of a
        // fragment's request code, so only the low 16 bits carry the code the fragment asked for.
        assertEquals(1983, forResult.requestCode & 0xffff);

        CompetitionHubFilterActivity picker = Robolectric.buildActivity(CompetitionHubFilterActivity.class,
                forResult.intent).setup().get();
        RecyclerView choices = (RecyclerView) picker.findViewById(R.id.rv);
        assertEquals(Arrays.asList("f-cc", "f-nl"), rows(awaitRows(choices, "f-cc")));
        // The picker marks the hub's current competition as selected, so row 0 is the one already
        // in use.
        assertTrue(item(choices, 0).isSelected);
        rowView(choices, 1).findViewById(R.id.selector).performClick();
        // A pick ends the picker at once with RESULT_OK, without any back press.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Robolectric does not deliver the result on its own. Pausing, handing over the picker's
        // code and intent, then resuming matches the order in which a returning activity gets
        // onActivityResult before onResume.
        hub.pause();
        shadowOf(hub.get()).receiveResult(forResult.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        hub.resume();

        // The switched hub has one item per section here, and the toolbar title follows the chosen
        // competition.
        assertEquals(Arrays.asList("nl-ed-big", "nl-ed-1", "[filter]", "# Highlights", "nl-h1", "# Full replays", "nl-r1"),
                rows(awaitRows(fragment.mRv, "nl-ed-big")));
        assertEquals("National League", ((TextView) hub.get().findViewById(R.id.toolbar_title_tv)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletHubAddsEachSectionInOrder() {
        // The sw600dp qualifier selects the tablet resources. The tablet activity adds each
        // section as its own view instead of one list.
        ActivityController<CompetitionHubTabletActivity> hub = Robolectric.buildActivity(CompetitionHubTabletActivity.class,
                CompetitionHubTabletActivity.getCallingIntent(RuntimeEnvironment.getApplication(), hubItem())).setup();
        final LinearLayout container = (LinearLayout) hub.get().findViewById(R.id.containerCompetitionHub);
        // Waits until at least one section view has been added to the container.
        HomeScreens.await("the hub rows", () -> container.getChildCount() > 0);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            // Children come in three kinds: a nested RecyclerView, printed as its rows list such
            // as "[cc-h1, cc-h2]"; a header carrying R.id.text; and anything else, read as the
            // title view through title_txt.
            if (row instanceof RecyclerView) {
                rows.add(rows(((GenericItemAdapter) ((RecyclerView) row).getAdapter()).mData).toString());
            } else if (row.findViewById(R.id.text) != null) {
                rows.add("# " + ((TextView) row.findViewById(R.id.text)).getText());
            } else {
                rows.add(((TextView) row.findViewById(R.id.title_txt)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Champions Cup", "[cc-ed-1]", "[cc-filter]", "# Highlights", "[cc-h1, cc-h2]",
                "# Full replays", "[cc-r1, cc-r2]", "# More", "[cc-m1, cc-m2]"), rows);
    }

    /**
     * Built per test because the href includes the url of this test's server.
     */
    private Item hubItem() {
        return HomeScreens.item("competition-hub", "Champions Cup", "d3:actions:competition:hub", mServer.url() + "/app/pages/competition-hub.json");
    }

    /** The list's items once its first item is the given one. */
    private static List<Item> awaitRows(RecyclerView list, String firstId) {
        // Checks the first id, not just a non-empty list, so after a switch the old competition's
        // rows cannot end the wait.
        HomeScreens.await(firstId + " first", () -> list.getAdapter().getItemCount() > 0
                && firstId.equals(item(list, 0).id));
        return ((GenericItemAdapter) list.getAdapter()).mData;
    }

    /**
     * Each item without a section must have a non-null category, since its type is read. The
     * filter row is recognised by its section alone, so its id and category are ignored.
     */
    private static List<String> rows(List<Item> data) {
        List<String> rows = new ArrayList<>();
        for (Item item : data) {
            if (item.section != null) {
                rows.add("[filter]");
            } else if ("section_header".equals(item.category.type)) {
                rows.add("# " + item.category.description);
            } else {
                rows.add(item.id);
            }
        }
        return rows;
    }

    /**
     * Reads the adapter data, not a view, so it works for positions that have no laid-out row.
     */
    private static Item item(RecyclerView list, int position) {
        return ((GenericItemAdapter) list.getAdapter()).mData.get(position);
    }

    /**
     * Lays the list out first because findViewHolderForAdapterPosition finds only holders of rows
     * already laid out. It returns null otherwise, and the itemView access would throw.
     */
    private static View rowView(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An exact 1080 by 20000 size is tall enough for every row of these short lists to get a view
     * holder.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
