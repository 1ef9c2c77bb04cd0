/*
 * Adapts RxJava's trampoline scheduler to IScheduler: each thread keeps one trampoline worker,
 * actions are wrapped as Action0, and the Subscription is wrapped as an IDisposable.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Runs work on the calling thread. Work scheduled from inside scheduled work is queued and runs
 * after it, on the same thread; a delay blocks the calling thread.
 */
public class CurrentThreadScheduler implements IScheduler {
	public static final CurrentThreadScheduler instance = new CurrentThreadScheduler();

	/**
	 * One worker per thread, created on first use and never unsubscribed, so work queued from
	 * inside running work lands in the same worker's queue.
	 */
	private static final ThreadLocal<Scheduler.Worker> workers = new ThreadLocal<Scheduler.Worker>() {
		@Override
		protected Scheduler.Worker initialValue() {
			return Schedulers.trampoline().createWorker();
		}
	};

	private CurrentThreadScheduler() {
	}

	@Override
	public IDisposable schedule(Runnable action) {
		return schedule(action, 0, TimeUnit.MILLISECONDS);
	}

	@Override
	public IDisposable schedule(final Runnable action, long delay, TimeUnit unit) {
		final Scheduler.Worker worker = workers.get();
		final Subscription subscription = worker.schedule(new Action0() {
			@Override
			public void call() {
				action.run();
			}
		}, delay, unit);
		return new IDisposable() {
			@Override
			public void dispose() {
				// Unsubscribing drops the action only if it has not started; an action that has
				// already run is unaffected.
				subscription.unsubscribe();
			}
		};
	}
}
