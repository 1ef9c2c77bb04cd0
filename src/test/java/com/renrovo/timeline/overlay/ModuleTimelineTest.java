/*
 * Exercises the timeline bar in a Robolectric player against a local server. The bar's markers are
 * read from its drawable by reflection and compared as type@fraction strings, and synthesised
 * touches drag and tap on the bar. The player position is then polled to confirm each seek. A
 * second test seeks just before a multicam event, finds the tooltip that pops up and taps it to
 * start the multicam activity, then advances the main looper clock past the tooltip's 4 s. The
 * server is started once for the class, and start() builds each player from a match settings file.
 */
package com.renrovo.timeline.overlay;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renrovo.commons.ui.BindableImageView;
import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.Diva;
import com.renrovo.diva.presentation.MulticamActivity;
import com.renrovo.diva.presentation.PlayerOverlays;
import com.renrovo.diva.presentation.PlayerRun;
import com.renrovo.diva.presentation.ShownTexts;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.timeline.drawables.TimelineMarkersDrawable;
import com.renrovo.timeline.models.TimelineMarker;
import com.renrovo.timeline.views.TimelineBarView;

import org.joda.time.Instant;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleTimelineTest {
    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static ActivityController<Diva> start(String settings, String videoId) {
        return PlayerRun.start(PlayerOverlays.configuration(server.url() + "/player/match/" + settings, videoId));
    }

    @Test
    public void markersStandAtTheirEventsAndTheBarSeeksByDragAndByTap() throws Exception {
        final Diva diva = start("settings.xml", "final").get();
        final IDivaPlayerControl<Instant> player = PlayerRun.playing(diva);
        // Waits until the bar is laid out with a width and has its markers drawable, since drags
        // are computed from the width and markers() reads the drawable.
        final TimelineBarView bar = PlayerRun.waitFor(new Callable<TimelineBarView>() {
            @Override
            public TimelineBarView call() {
                TimelineBarView bar = PlayerOverlays.find(diva, TimelineBarView.class);
                return bar != null && bar.getWidth() > 0 && bar.getMarkers() != null ? bar : null;
            }
        });

        // The events with a mini icon, at their time in the 600 s video (the substitution 5 s
        // before its time code, by its seek offset); the commentary without an icon has none.
        assertEquals("[goal_mini@0.100, goal_mini@0.500, substitution_mini@0.625, yellowcard_mini@0.250]", markers(bar).toString());

        // Dragging from 5% to 45% of the bar ends at 0.45 × 600 s = 270 s, which the player must
        // then reach.
        drag(bar, 0.05f, 0.45f);
        waitForSecond(player, 270);

        // A tap near the first goal lists it in the tap bar; a tap on it seeks to it.
        drag(bar, 0.1f, 0.1f);
        // A tap at 0.1 is 60 s, on the first goal's marker. The tap bar's row for it is the parent
        // of its text, and clicking that row seeks to 60 s.
        TextView goal = PlayerRun.waitFor(new Callable<TextView>() {
            @Override
            public TextView call() {
                return ShownTexts.text(diva, "Goal! The Reds lead 1-0.");
            }
        });
        ((View) goal.getParent()).performClick();
        waitForSecond(player, 60);
    }

    /** The Blues' equaliser at 300 s was filmed by another camera that this player can play. */
    @Test
    public void passingAMulticamEventPopsItsTooltipFor4sAndATapOnItOpensItsView() {
        final Diva diva = start("settings.xml", "final").get();
        IDivaPlayerControl<Instant> player = PlayerRun.playing(diva);
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TimelineBarView bar = PlayerOverlays.find(diva, TimelineBarView.class);
                return bar != null && bar.getWidth() > 0;
            }
        });
        // 299 500 ms from the start is half a second before the equaliser at 300 s, so normal
        // playback passes the event and pops its tooltip.
        player.seek(player.getPlayerContext().getStartPosition().plus(299500));
        BindableImageView tooltip = PlayerRun.waitFor(new Callable<BindableImageView>() {
            @Override
            public BindableImageView call() {
                return tooltip(diva.getWindow().getDecorView());
            }
        });
        assertTrue(tooltip.getDrawable() != null);

        tooltip.performClick();
        Intent intent = shadowOf(diva).getNextStartedActivity();
        assertEquals(MulticamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("finalcam2", intent.getStringExtra(ExtraKeys.EXTRA_VIDEOREFERENCES));

        // 4100 ms on the main looper clock is just past the tooltip's 4 s, after which the search
        // finds no shown tooltip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertNull(tooltip(diva.getWindow().getDecorView()));
    }

    /** The shown multicam tooltip, or null. */
    private static BindableImageView tooltip(View view) {
        // Depth-first search that returns the first match. String.valueOf turns a null tag into
        // "null", so untagged views are skipped without a NullPointerException, and isShown
        // excludes tooltips that are hidden themselves or inside a hidden parent.
        if (view instanceof BindableImageView && view.isShown() && String.valueOf(view.getTag()).contains("DrawableTooltip"))
            return (BindableImageView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                BindableImageView found = tooltip(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The bar's markers as "eventtype@position". */
    static TreeSet<String> markers(TimelineBarView bar) throws Exception {
        // Reads the private list field "collection" of TimelineMarkersDrawable, so renaming that
        // field makes this helper throw NoSuchFieldException.
        Field field = TimelineMarkersDrawable.class.getDeclaredField("collection");
        field.setAccessible(true);
        // A TreeSet sorts the strings alphabetically and drops duplicates. The expected text
        // therefore lists markers in name order rather than by position, and two markers of one
        // type at one position would appear once.
        TreeSet<String> markers = new TreeSet<String>();
        for (TimelineMarker m : (List<TimelineMarker>) field.get(bar.getMarkers()))
            markers.add(String.format(Locale.ENGLISH, "%s@%.3f", m.getEventType(), m.getPosition()));
        return markers;
    }

    /** A touch on the bar from one fraction of its width to another (the same for a tap). */
    static void drag(View bar, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // A down at the start fraction, a move only when the end differs, then an up at the end
        // fraction. The events are 50 ms apart on one down time, all at mid-height so they land on
        // the bar; with from equal to to, the pair is a plain tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * bar.getWidth(), y, 0));
        if (from != to)
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to * bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to * bar.getWidth(), y, 0));
    }

    static void waitForSecond(final IDivaPlayerControl<Instant> player, final long second) {
        PlayerRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                long at = PlayerRun.secondsIn(player);
                // Accepts a 2 s window from the target second, since playback keeps advancing
                // between the seek and the poll.
                return at >= second && at <= second + 2;
            }
        });
    }
}
