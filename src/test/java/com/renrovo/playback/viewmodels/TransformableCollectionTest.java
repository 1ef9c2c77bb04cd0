/*
 * Checks that a transformed view over a push collection filters and maps both its current items
 * and its later change events. It also checks that a filter pushed through a stream re-evaluates
 * what the view holds and reports the difference as add and remove events. A third test shows that
 * a throttled view delivers a burst of changes as one event on the UI thread. LiveList is the
 * source: its iterator gives the current items and its Subject pushes each change to subscribers.
 * The record helper turns every event the view emits into a string such as "Add #6", so each test
 * compares event lists and item lists side by side.
 */
package com.renrovo.playback.viewmodels;

import android.app.Application;
import android.os.Looper;

import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransformableCollectionTest {

    @Test
    public void filtersAndMapsTheItemsAndTheChangesOfALiveCollection() {
        LiveList<Integer> source = new LiveList<>(1, 2, 3, 4, 5);
        TransformableCollection<String> view = TransformableCollection.from(source)
                .where(new Predicate<Integer>() { public Boolean invoke(Integer i) { return i % 2 == 0; } })
                .select(new Func<Integer, String>() { public String invoke(Integer i) { return "#" + i; } });
        List<String> events = record(view);

        assertEquals(asList("#2", "#4"), items(view));
        source.add(6);
        // 7 is odd, so it gives no event, and 2 is even, so its removal arrives as "Remove #2".
        // The view's items afterwards follow the source 1, 3, 4, 5, 6, 7 through the filter and
        // the map: #4, #6.
        source.add(7);
        source.remove(2);
        assertEquals(asList("Add #6", "Remove #2"), events);
        assertEquals(asList("#4", "#6"), items(view));
    }

    @Test
    public void aChangingFilterReportsWhatEntersAndLeaves() {
        LiveList<Integer> source = new LiveList<>(1, 2, 3);
        Subject<Predicate<Integer>> window = new Subject<>();
        TransformableCollection<Integer> view = TransformableCollection.from(source).where(window);
        List<String> events = record(view);

        // With no predicate pushed yet the view holds nothing, even though the source has three
        // items.
        assertEquals(asList(), items(view));
        window.onNext(atMost(2));
        // Switching from at most 2 to at least 2 keeps 2, adds 3 and removes 1, and the expected
        // events list the addition before the removal.
        window.onNext(atLeast(2));
        source.add(4);

        assertEquals(asList("Add 1", "Add 2", "Add 3", "Remove 1", "Add 4"), events);
        assertEquals(asList(2, 3, 4), items(view));
        // After dispose the view no longer gets the source's changes, so adding 5 leaves the five
        // events as they were.
        view.dispose();
        source.add(5);
        assertEquals(5, events.size());
    }

    @Test
    public void throttledChangesArriveOnceOnTheUiThreadAfterABurst() throws InterruptedException {
        LiveList<Integer> source = new LiveList<>();
        final List<Integer> sizes = new ArrayList<>();
        final Thread[] thread = new Thread[1];
        // A 50 ms throttle on the UI thread scheduler; each delivered event records its thread and
        // the view's size at that moment.
        TransformableCollection<Integer> view = TransformableCollection.from(source)
                .throttle(true, 50, TimeUnit.MILLISECONDS, UiThreadScheduler.instance);
        final TransformableCollection<Integer> finalView = view;
        view.subscribe(new Observer<CollectionEvent<Integer>>() {
            @Override public void onNext(CollectionEvent<Integer> e) {
                thread[0] = Thread.currentThread();
                sizes.add(items(finalView).size());
            }
        });

        for (int i = 0; i < 5; i++)
            source.add(i);
        // Polls for up to 100 rounds of 20 ms, running the queued main looper tasks each time,
        // until the first throttled event has been delivered.
        for (int i = 0; i < 100 && sizes.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Waiting well past the 50 ms window and idling again shows that no second event follows.
        // sizes holds exactly one entry, 5, so the single event came after all five additions.
        Thread.sleep(150);
        ShadowLooper.idleMainLooper();

        assertEquals(asList(5), sizes);
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
    }

    //////////////////////////////////////////////////////////////

    private static Predicate<Integer> atMost(final int n) {
        return new Predicate<Integer>() { public Boolean invoke(Integer i) { return i <= n; } };
    }

    private static Predicate<Integer> atLeast(final int n) {
        return new Predicate<Integer>() { public Boolean invoke(Integer i) { return i >= n; } };
    }

    /**
     * Copies what the iterable yields right now into a list, so the assertions compare snapshots.
     */
    private static <T> List<T> items(Iterable<T> it) {
        List<T> list = new ArrayList<>();
        for (T t : it)
            list.add(t);
        return list;
    }

    private static <T> List<String> record(TransformableCollection<T> view) {
        final List<String> events = new ArrayList<>();
        view.subscribe(new Observer<CollectionEvent<T>>() {
            @Override public void onNext(CollectionEvent<T> e) {
                // An add carries newItem and a remove carries oldItem, so the non-null one names
                // the item; the expected strings show the action printing as Add or Remove.
                events.add(e.action + " " + (e.newItem != null ? e.newItem : e.oldItem));
            }
        });
        return events;
    }

    /** A push collection: a list and a stream of its changes. */
    private static class LiveList<T> implements IPushCollection<T> {
        private final List<T> items = new ArrayList<>();
        private final Subject<CollectionEvent<T>> changes = new Subject<>();

        @SafeVarargs
        LiveList(T... initial) {
            items.addAll(asList(initial));
        }

        void add(T item) {
            items.add(item);
            changes.onNext(CollectionEvent.add(item));
        }

        /**
         * Because the argument is a T, items.remove resolves to List.remove(Object), so remove(2)
         * on a LiveList<Integer> removes the value 2, not index 2.
         */
        void remove(T item) {
            items.remove(item);
            changes.onNext(CollectionEvent.remove(item));
        }

        /**
         * Returns an iterator over a copy taken now, so later adds and removes neither change nor
         * invalidate an iteration in progress.
         */
        @Override public Iterator<T> iterator() { return new ArrayList<>(items).iterator(); }
        @Override public IDisposable subscribe(IObserver<CollectionEvent<T>> observer) { return changes.subscribe(observer); }
        @Override public void dispose() { changes.dispose(); }
    }
}
