/*
 * A multicast core for ReplaySubject and the core modules. Subscriptions live in a
 * CopyOnWriteArrayList, so each delivery iterates a snapshot and subscribing or disposing during
 * delivery does not disturb it. The volatile completed flag and error field are checked first in
 * every method, and neither is ever reset, so a terminal state is final.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes every value it receives to the observers subscribed at that moment. After onCompleted or
 * onError it ignores further values and tells late subscribers how it ended. dispose() forgets the
 * subscribers without telling them.
 */
public class Subject<T> implements ISubject<T> {
	private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();
	private volatile boolean completed;
	private volatile Exception error;

	@Override
	public IDisposable subscribe(IObserver<T> observer) {
		if (error != null) {
			observer.onError(error);
			// A no-op handle: nothing was registered, so there is nothing to remove.
			return EMPTY;
		}
		if (completed) {
			observer.onCompleted();
			return EMPTY;
		}
		Subscription subscription = new Subscription(observer);
		subscriptions.add(subscription);
		return subscription;
	}

	@Override
	public void onNext(T obj) {
		// After the end, values are dropped silently rather than delivered.
		if (completed || error != null)
			return;
		for (Subscription s : subscriptions)
			s.observer.onNext(obj);
	}

	@Override
	public void onError(Exception exc) {
		if (completed || error != null)
			return;
		error = exc;
		for (Subscription s : subscriptions)
			s.observer.onError(exc);
		// Cleared after notifying, so ended observers are released; later subscribers are answered
		// from the error field instead.
		subscriptions.clear();
	}

	@Override
	public void onCompleted() {
		if (completed || error != null)
			return;
		completed = true;
		for (Subscription s : subscriptions)
			s.observer.onCompleted();
		subscriptions.clear();
	}

	@Override
	public void dispose() {
		// Only the list is cleared: the subject still accepts new subscribers and values
		// afterwards.
		subscriptions.clear();
	}

	/**
	 * One per subscribe call, removed by identity, so an observer subscribed twice is removed once.
	 */
	private class Subscription implements IDisposable {
		final IObserver<T> observer;

		Subscription(IObserver<T> observer) {
			this.observer = observer;
		}

		@Override
		public void dispose() {
			subscriptions.remove(this);
		}
	}

	private static final IDisposable EMPTY = new IDisposable() {
		@Override
		public void dispose() {
		}
	};
}
