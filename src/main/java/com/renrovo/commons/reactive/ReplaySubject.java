/*
 * Extends Subject with a bounded first-in, first-out history: onNext records a value and then
 * forwards it, while subscribe replays the history and then registers the observer.
 */
package com.renrovo.commons.reactive;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A Subject that keeps the last bufferSize values and replays them to each new subscriber before
 * the live ones. Replay and delivery hold the same lock, so a subscriber never gets a value twice
 * or out of order.
 */
public class ReplaySubject<T> extends Subject<T> {
	private final int bufferSize;
	private final LinkedList<T> buffer = new LinkedList<T>();

	public ReplaySubject(int bufferSize) {
		this.bufferSize = bufferSize;
	}

	@Override
	public synchronized IDisposable subscribe(IObserver<T> observer) {
		// Iterates a copy, so an observer that pushes into this subject during replay cannot break
		// the iteration; the lock is reentrant, so such a push would otherwise change the buffer
		// mid-loop.
		for (T value : new ArrayList<T>(buffer))
			observer.onNext(value);
		// On a finished subject the observer first receives the replay, then onCompleted or
		// onError from Subject.
		return super.subscribe(observer);
	}

	@Override
	public synchronized void onNext(T obj) {
		buffer.add(obj);
		// Example: with bufferSize 1, after a and b the buffer holds only b. With a bufferSize of
		// 0 nothing is kept.
		while (buffer.size() > bufferSize)
			buffer.removeFirst();
		super.onNext(obj);
	}

	@Override
	public synchronized void onError(Exception exc) {
		// Synchronized only so that terminal events cannot interleave with a replay or an onNext.
		super.onError(exc);
	}

	@Override
	public synchronized void onCompleted() {
		super.onCompleted();
	}
}
