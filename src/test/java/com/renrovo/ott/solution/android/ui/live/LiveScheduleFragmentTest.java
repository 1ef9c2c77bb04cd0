/*
 * Robolectric tests that open the live schedule activity through a calendar item whose link points
 * at a page on a local server, then read the rows its list adapter produces. setUp starts the
 * server and switches the JVM's default zone to New York, and tearDown puts both back, so the day
 * headers come out the same on any machine. open builds the calling intent, awaitRows polls until
 * the adapter reaches a row count and hands back its data, rows turns that data into comparable
 * strings, and row forces a layout so a bound row view can be inspected. The filter test follows
 * the whole round trip through the picker activity's result.
 */
package com.renrovo.ott.solution.android.ui.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.home.HomeScreens;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live schedule as the calendar item opens it, with the served schedule, in New York time.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScheduleFragmentTest {

    /**
     * A fresh server per test, so routes added by one test never reach another.
     */
    private LocalServer mServer;
    /**
     * The default zone before setUp replaced it; the default is process-wide, so without restoring
     * it every later test in the run would see New York time.
     */
    private TimeZone mZone;

    @Before
    public void setUp() {
        mServer = LocalServer.start();
        mZone = TimeZone.getDefault();
        // The schedule groups events by the local day, so the expected headers and the "3:00 pm"
        // time only hold in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
        mServer.stop();
    }

    @Test
    public void scheduleIsGroupedByLocalDayInDateOrderWithTheLiveMarker() {
        ActivityController<LiveScheduleActivity> schedule = open("/app/pages/live-schedule.json");
        RecyclerView list = (RecyclerView) schedule.get().findViewById(R.id.rv);

        // 2017-03-03T01:30 UTC is still March 2 in New York.
        assertEquals(Arrays.asList("# Mar 01 Wed", "ls-1", "ls-2", "# Mar 02 Thu", "ls-3", "ls-4", "ls-5"),
                rows(awaitRows(list, 7)));
        assertEquals("Live schedule", ((TextView) schedule.get().findViewById(R.id.title_tv)).getText().toString());
        // Row 1 is the first event: when its live marker is shown, its start time is hidden in its
        // place.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.live_now_tv).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.time_tv).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.live_now_tv).getVisibility());
        // Row 2 is not live, so it shows its start time, formatted in the New York zone with a
        // lower-case suffix.
        assertEquals("3:00 pm", ((TextView) row(list, 2).findViewById(R.id.time_tv)).getText().toString());
        // Row 0 is a day header; a day other than the current one keeps its today label INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.today_tv).getVisibility());
    }

    @Test
    public void todaysHeaderIsMarked() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The page is built at run time so that one event starts now and one 2 × 86400000 ms, i.e.
        // 48 hours, later; the formatter writes UTC with no zone suffix. The later event comes
        // first in the JSON, so the expected four rows (header, event, header, event) also show
        // that events are sorted by time.
        final String page = "{\"id\":\"today\",\"sections\":[{\"id\":\"s\",\"type\":\"d3:sections:content\",\"title\":\"Today\",\"items\":["
                + event("later", utc.format(new Date(System.currentTimeMillis() + 2 * 86400000L))) + ","
                + event("now", utc.format(new Date())) + "]}]}";
        // The route is added after start, only for this test, and serves the page built above.
        mServer.route("/app/test/today.json", exchange -> LocalServer.send(exchange, 200, "application/json", page));

        RecyclerView list = (RecyclerView) open("/app/test/today.json").get().findViewById(R.id.rv);

        awaitRows(list, 4);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.today_tv).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.today_tv).getVisibility());
    }

    @Test
    public void filterPickerChoiceReloadsTheSchedule() {
        ActivityController<LiveScheduleActivity> schedule = open("/app/pages/live-schedule.json");
        RecyclerView list = (RecyclerView) schedule.get().findViewById(R.id.rv);
        awaitRows(list, 7);

        // The settings button starts the filter picker for a result instead of filtering in place.
        schedule.get().findViewById(R.id.settings_btn).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(schedule.get()).getNextStartedActivityForResult();
        assertEquals(LiveScheduleFilterActivity.class.getName(), forResult.intent.getComponent().getClassName());
        LiveScheduleFilterActivity picker = Robolectric.buildActivity(LiveScheduleFilterActivity.class, forResult.intent)
                .setup().get();
        RecyclerView choices = (RecyclerView) picker.findViewById(R.id.rv);
        // The picker lists four choices with the second one preselected; clicking the selector of
        // the fourth picks another filter and sets the picker's result.
        List<Item> filters = awaitRows(choices, 4);
        assertTrue(filters.get(1).isSelected);
        row(choices, 3).findViewById(R.id.selector).performClick();

        // The result is handed over between pause and resume, the order in which a real activity
        // receives it.
        schedule.pause();
        shadowOf(schedule.get()).receiveResult(forResult.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        schedule.resume();

        final TextView title = (TextView) schedule.get().findViewById(R.id.title_tv);
        // The title changes only once the new filter's schedule is loaded, so it is awaited before
        // the rows; the football filter leaves six rows, without the fifth event.
        HomeScreens.await("the football schedule", () -> "Football".equals(title.getText().toString()));
        assertEquals(Arrays.asList("# Mar 01 Wed", "ls-1", "ls-2", "# Mar 02 Thu", "ls-3", "ls-4"), rows(awaitRows(list, 6)));
    }

    private ActivityController<LiveScheduleActivity> open(String path) {
        // The item carries the calendar action with the server's address plus the given path,
        // which is where the activity loads its schedule from.
        Item item = HomeScreens.item("calendar-1", null, "d3:actions:calendar", mServer.url() + path);
        Intent intent = LiveScheduleActivity.getCallingIntent(RuntimeEnvironment.getApplication(), item);
        return Robolectric.buildActivity(LiveScheduleActivity.class, intent).setup();
    }

    private static String event(String id, String dateTime) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + id + "\",\"dateTime\":\"" + dateTime + "\",\"tags\":[],\"links\":[],"
                + "\"images\":[],\"category\":{\"id\":\"c\",\"type\":\"d3:layout:schedule:cell\"}}";
    }

    private static List<Item> awaitRows(RecyclerView list, int count) {
        // Polls until the adapter holds exactly count rows; the returned list is the adapter's own
        // mData field, headers included.
        HomeScreens.await(count + " rows", () -> list.getAdapter().getItemCount() == count);
        return ((GenericItemAdapter) list.getAdapter()).mData;
    }

    private static List<String> rows(List<Item> data) {
        List<String> rows = new ArrayList<>();
        for (Item item : data) {
            // Day headers have no id, so they are listed as "# " plus their title, e.g. "# Mar 01
            // Wed".
            rows.add(item.id != null ? item.id : "# " + item.title);
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition finds nothing; the exact 1080 × 4000 size is tall
        // enough for the first rows the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
