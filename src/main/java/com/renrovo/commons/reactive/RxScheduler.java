/*
 * Adapts an IScheduler to RxJava's Scheduler. Each Worker tracks its pending tasks in a
 * CompositeSubscription, wraps every action in a Runnable that checks a per-task flag, and hands
 * that Runnable to the IScheduler. Cancelling one task also disposes its IScheduler handle, while
 * unsubscribing the whole worker only sets the flags.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Lets RxJava operators run their work through an IScheduler.
 */
final class RxScheduler extends Scheduler {
	private final IScheduler scheduler;

	static Scheduler of(IScheduler scheduler) {
		// An identity check: only this exact instance maps to the trampoline.
		return scheduler == CurrentThreadScheduler.instance
				? Schedulers.trampoline()
				: new RxScheduler(scheduler);
	}

	private RxScheduler(IScheduler scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public Worker createWorker() {
		return new Worker() {
			private final CompositeSubscription tasks = new CompositeSubscription();

			@Override
			public Subscription schedule(Action0 action) {
				// Immediate work goes through the delayed overload with zero delay, which then
				// picks the non-delayed IScheduler call.
				return schedule(action, 0, TimeUnit.MILLISECONDS);
			}

			@Override
			public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
				// Once the worker is unsubscribed, new work is refused with an
				// already-unsubscribed handle.
				if (tasks.isUnsubscribed())
					return Subscriptions.unsubscribed();
				// The flag is set when the task or the whole worker is cancelled; the IScheduler
				// may still run the Runnable, which then does nothing.
				final BooleanSubscription task = new BooleanSubscription();
				tasks.add(task);
				Runnable run = new Runnable() {
					@Override
					public void run() {
						if (task.isUnsubscribed())
							return;
						try {
							action.call();
						} finally {
							// Removed in finally, so that a finished or throwing task does not
							// stay in the composite.
							tasks.remove(task);
						}
					}
				};
				// A delay of zero or less takes the immediate path.
				final IDisposable handle = delayTime <= 0
						? scheduler.schedule(run)
						: scheduler.schedule(run, delayTime, unit);
				return Subscriptions.create(new Action0() {
					@Override
					public void call() {
						// Removal from the composite unsubscribes the flag, so a Runnable already
						// queued does nothing, and disposing the handle asks the IScheduler not to
						// start it.
						tasks.remove(task);
						handle.dispose();
					}
				});
			}

			@Override
			public void unsubscribe() {
				tasks.unsubscribe();
			}

			@Override
			public boolean isUnsubscribed() {
				return tasks.isUnsubscribed();
			}
		};
	}
}
