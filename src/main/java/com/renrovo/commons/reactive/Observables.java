/*
 * Factory for Observable wrappers: it adapts foreign IObservables to RxJava sources and builds
 * sequences from property changes, iterables, timers, ranges and single values. Every factory that
 * takes a scheduler passes it through RxScheduler.of, so the current-thread scheduler becomes
 * RxJava's trampoline.
 */
package com.renrovo.commons.reactive;

import com.renrovo.commons.common.INotifyPropertyChanged;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.observers.SerializedObserver;
import rx.subscriptions.Subscriptions;

/**
 * Builds Observables from sources, collections and timers.
 */
public final class Observables {
	private Observables() {
	}

	/**
	 * Wraps any IObservable. Values are buffered if the observer is slower than the source, and
	 * calls from several threads are delivered one at a time.
	 */
	public static <T> Observable<T> from(final IObservable<T> source) {
		// An existing Observable is returned as it is, with no extra buffer or serialization
		// layer.
		if (source instanceof Observable)
			return (Observable<T>) source;
		return new Observable<T>(rx.Observable.unsafeCreate(new rx.Observable.OnSubscribe<T>() {
			@Override
			public void call(final rx.Subscriber<? super T> subscriber) {
				// The serializing wrapper keeps onNext, onError and onCompleted calls from
				// overlapping when the source calls from several threads.
				final rx.Observer<T> out = new SerializedObserver<T>(subscriber);
				final IDisposable subscription = source.subscribe(new IObserver<T>() {
					@Override
					public void onNext(T obj) {
						// Values that arrive after unsubscription are dropped; terminal events are
						// still forwarded.
						if (!subscriber.isUnsubscribed())
							out.onNext(obj);
					}

					@Override
					public void onError(Exception exc) {
						out.onError(exc);
					}

					@Override
					public void onCompleted() {
						out.onCompleted();
					}
				});
				// If the subscriber is already gone (take(1) on a replayed value), this disposes
				// the source subscription at once.
				subscriber.add(Subscriptions.create(new Action0() {
					@Override
					public void call() {
						subscription.dispose();
					}
				}));
			}
		}).onBackpressureBuffer());
	}

	/**
	 * The names of the properties that change.
	 */
	public static Observable<String> from(INotifyPropertyChanged source) {
		// Delegates to the IObservable overload, so property names get the same buffering and
		// serialization.
		return from(source.onPropertyChanged());
	}

	/**
	 * Every item of the iterable, then completion.
	 */
	public static <T> Observable<T> fromIt(Iterable<T> items) {
		return new Observable<T>(rx.Observable.from(items));
	}

	/**
	 * 0, 1, 2, ... on the scheduler: the first at once, then one every period.
	 */
	public static Observable<Long> every(long period, TimeUnit unit, IScheduler scheduler) {
		// The initial delay of 0 makes the first tick, 0, arrive immediately on subscription.
		return new Observable<Long>(rx.Observable.interval(0, period, unit, RxScheduler.of(scheduler)));
	}

	/**
	 * count numbers from start on the scheduler, then completion.
	 */
	public static Observable<Long> range(long start, long count, IScheduler scheduler) {
		// start and count are cast to int, so both must fit in the int range. The whole range is
		// emitted on the scheduler at subscription.
		return new Observable<Long>(rx.Observable.range((int) start, (int) count)
				.map(new Func1<Integer, Long>() {
					@Override
					public Long call(Integer i) {
						return i.longValue();
					}
				})
				.subscribeOn(RxScheduler.of(scheduler)));
	}

	/**
	 * The one value on the scheduler, then completion.
	 */
	public static <T> Observable<T> yield(T value, IScheduler scheduler) {
		// subscribeOn makes the value arrive on the scheduler at each subscription, not when yield
		// is called.
		return new Observable<T>(rx.Observable.just(value).subscribeOn(RxScheduler.of(scheduler)));
	}
}
