/*
 * Wraps an rx.Observable and builds each operator as a new wrapper around the matching RxJava
 * operator, so chains never change an existing sequence and the source field is the only state.
 * Foreign IObservables enter through Observables.from, which is also how merge, selectMany and
 * combineLatest reach their rx sources. subscribe adapts an IObserver to an rx Subscriber and
 * turns the rx Subscription into an IDisposable.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * A composable sequence (RxJava 1 does the work underneath). Operators return new sequences;
 * nothing runs until subscribe.
 */
public class Observable<T> implements IObservable<T> {
	/**
	 * Package-visible so that Observables and the operators here can unwrap a sequence without
	 * subscribing to it again.
	 */
	final rx.Observable<T> source;

	Observable(rx.Observable<T> source) {
		this.source = source;
	}

	/**
	 * Keeps the values the predicate accepts; a null answer counts as false. A Predicate is a
	 * Func to Boolean, so both are accepted.
	 */
	public Observable<T> where(final Func<T, Boolean> predicate) {
		return new Observable<T>(source.filter(new Func1<T, Boolean>() {
			@Override
			public Boolean call(T t) {
				// Comparing with Boolean.TRUE avoids unboxing a null answer, which would throw.
				return Boolean.TRUE.equals(predicate.invoke(t));
			}
		}));
	}

	public <K> Observable<K> select(final Func<T, K> selector) {
		return new Observable<K>(source.map(new Func1<T, K>() {
			@Override
			public K call(T t) {
				return selector.invoke(t);
			}
		}));
	}

	/**
	 * Flattens the inner sequences; completes when this sequence and every inner one have
	 * completed. A null inner sequence counts as empty.
	 */
	public <K> Observable<K> selectMany(final Func<T, ? extends IObservable<K>> selector) {
		return new Observable<K>(source.flatMap(new Func1<T, rx.Observable<K>>() {
			@Override
			public rx.Observable<K> call(T t) {
				IObservable<K> inner = selector.invoke(t);
				// An Observable passes through unwrapped; any other IObservable is adapted with
				// buffering and serialized delivery.
				return inner == null ? rx.Observable.<K>empty() : Observables.from(inner).source;
			}
		}));
	}

	public Observable<T> merge(IObservable<T> other) {
		return new Observable<T>(source.mergeWith(Observables.from(other).source));
	}

	/**
	 * Delivers a value only once dueTime has passed without a newer one, so a burst gives one
	 * delivery, the last value.
	 */
	public Observable<T> throttle(long dueTime, TimeUnit unit) {
		return new Observable<T>(source.debounce(dueTime, unit));
	}

	/**
	 * As throttle(dueTime, unit) when startSuspending is true. When false the very first value is
	 * delivered at once and only the later ones are throttled.
	 */
	public Observable<T> throttle(boolean startSuspending, final long dueTime, final TimeUnit unit) {
		if (startSuspending)
			return throttle(dueTime, unit);
		return new Observable<T>(source.publish(new Func1<rx.Observable<T>, rx.Observable<T>>() {
			@Override
			public rx.Observable<T> call(rx.Observable<T> shared) {
				// publish shares one upstream subscription between both branches, so the source is
				// subscribed once. take(1) passes the first value straight through, and the rest
				// are debounced. Example: values at 0, 10 and 20 ms with a 100 ms dueTime are
				// delivered at 0 ms (the first) and at 120 ms (the third).
				return rx.Observable.merge(shared.take(1), shared.skip(1).debounce(dueTime, unit));
			}
		}));
	}

	/**
	 * Delivers to the observer through the scheduler, in order.
	 */
	public Observable<T> observeOn(IScheduler scheduler) {
		// RxScheduler.of maps the current-thread scheduler to RxJava's trampoline and wraps any
		// other scheduler.
		return new Observable<T>(source.observeOn(RxScheduler.of(scheduler)));
	}

	/**
	 * Drops a value equal (equals) to the one before it.
	 */
	public Observable<T> distinctUntilChanged() {
		return new Observable<T>(source.distinctUntilChanged());
	}

	public Observable<T> take(int count) {
		return new Observable<T>(source.take(count));
	}

	/**
	 * Delivers values up to and including the first one the predicate accepts, then completes.
	 */
	public Observable<T> takeUntil(final Predicate<T> stopPredicate) {
		return new Observable<T>(source.takeUntil(new Func1<T, Boolean>() {
			@Override
			public Boolean call(T t) {
				// Null is handled as in where: a null answer does not stop the sequence.
				return Boolean.TRUE.equals(stopPredicate.invoke(t));
			}
		}));
	}

	/**
	 * Once both sides have delivered a value, delivers the latest pair on every new value of
	 * either side.
	 */
	public <K> Observable<Tuple.Pair<T, K>> combineLatest(IObservable<K> other) {
		// Nothing is emitted until both sides have a value. Example: A emits 1, then B emits x,
		// giving (1, x); A then emits 2, giving (2, x).
		return new Observable<Tuple.Pair<T, K>>(rx.Observable.combineLatest(source, Observables.from(other).source,
				new Func2<T, K, Tuple.Pair<T, K>>() {
					@Override
					public Tuple.Pair<T, K> call(T t, K k) {
						return new Tuple.Pair<T, K>(t, k);
					}
				}));
	}

	/**
	 * An exception thrown by the observer's onNext ends the subscription and goes to its onError.
	 */
	@Override
	public IDisposable subscribe(final IObserver<T> observer) {
		final Subscription subscription = source.subscribe(new Subscriber<T>() {
			@Override
			public void onNext(T t) {
				observer.onNext(t);
			}

			@Override
			public void onError(Throwable e) {
				// RxJava reports any Throwable, including Errors, so anything that is not an
				// Exception is wrapped to fit IObserver.onError.
				observer.onError(e instanceof Exception ? (Exception) e : new Exception(e));
			}

			@Override
			public void onCompleted() {
				observer.onCompleted();
			}
		});
		return new IDisposable() {
			@Override
			public void dispose() {
				// Unsubscribing stops delivery and, through RxJava, releases the upstream
				// subscriptions of the chain.
				subscription.unsubscribe();
			}
		};
	}
}
