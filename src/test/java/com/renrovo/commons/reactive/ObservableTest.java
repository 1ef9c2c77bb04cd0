/*
 * Checks two operator chains that the view models rely on. selectMany must complete only after the
 * outer sequence and every inner sequence have completed, even when the work moves to a thread
 * pool. A ReplaySubject of size 1 must hand its last value to a later subscriber, and
 * combineLatest must pair that value with each distinct later value until the subscription is
 * disposed.
 */
package com.renrovo.commons.reactive;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObservableTest {

    @Test
    public void selectManyCompletesOnceEveryInnerSequenceHas() throws InterruptedException {
        // The play-by-play and marker view models refresh only in onCompleted.
        final List<Integer> seen = Collections.synchronizedList(new ArrayList<Integer>());
        // Counted down by onCompleted; the test thread waits on it for up to 5 s and fails if
        // completion never comes.
        final CountDownLatch completed = new CountDownLatch(1);
        Observables.fromIt(asList(1, 2, 3))
                .observeOn(ThreadPoolScheduler.instance)
                .selectMany(new Func<Integer, Observable<Integer>>() {
                    @Override public Observable<Integer> invoke(Integer i) {
                        // Each inner sequence yields one value and completes on the current
                        // thread, so 1, 2, 3 become 10, 20, 30.
                        return Observables.yield(i * 10, CurrentThreadScheduler.instance);
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override public void onNext(Integer i) { seen.add(i); }
                    @Override public void onCompleted() { completed.countDown(); }
                });

        assertTrue(completed.await(5, TimeUnit.SECONDS));
        assertEquals(asList(10, 20, 30), seen);
    }

    @Test
    public void aReplaySubjectGivesItsLastValueToLateSubscribersAndCombinesWithLaterValues() {
        // Keeps only the last value: after false and then true, a later subscriber sees true
        // alone.
        ReplaySubject<Boolean> approver = new ReplaySubject<>(1);
        Subject<String> videoIds = new Subject<>();
        final List<String> pairs = new ArrayList<>();
        approver.onNext(false);
        approver.onNext(true);

        // take(1) keeps the replayed true and then completes, so the later false never reaches
        // combineLatest; distinctUntilChanged drops the repeated "a".
        IDisposable subscription = Observables.from(approver).take(1)
                .combineLatest(Observables.from(videoIds).distinctUntilChanged())
                .subscribe(new Observer<Tuple.Pair<Boolean, String>>() {
                    @Override public void onNext(Tuple.Pair<Boolean, String> p) { pairs.add(p.first + " " + p.second); }
                });
        videoIds.onNext("a");
        videoIds.onNext("a");
        approver.onNext(false);
        videoIds.onNext("b");
        // After dispose, "c" reaches no observer, so the list stays at two pairs, "true a" and
        // "true b".
        subscription.dispose();
        videoIds.onNext("c");

        assertEquals(asList("true a", "true b"), pairs);
    }
}
