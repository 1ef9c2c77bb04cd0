/*
 * A process-wide IScheduler singleton. A cached pool runs immediate work, and a single-thread
 * timer only hands delayed work on to that pool. Both use daemon threads, so they never keep the
 * process alive, and every task is wrapped so that runtime exceptions are logged. The returned
 * handles cancel without interrupting work that is already running.
 */
package com.renrovo.commons.reactive;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on background threads. The pool grows as needed, so slow downloads do not hold up
 * other work; delayed work waits on one timer thread and then goes to the pool.
 */
public class ThreadPoolScheduler implements IScheduler {
	public static final ThreadPoolScheduler instance = new ThreadPoolScheduler();

	private final ExecutorService pool;
	private final ScheduledExecutorService timer;

	private ThreadPoolScheduler() {
		pool = Executors.newCachedThreadPool(daemonThreads("diva-pool-"));
		timer = Executors.newSingleThreadScheduledExecutor(daemonThreads("diva-timer-"));
	}

	@Override
	public IDisposable schedule(Runnable action) {
		final Future<?> future = pool.submit(guarded(action));
		return new IDisposable() {
			@Override
			public void dispose() {
				// false means a running task is not interrupted; a task still queued never starts.
				future.cancel(false);
			}
		};
	}

	@Override
	public IDisposable schedule(final Runnable action, long delay, TimeUnit unit) {
		// The flag covers the gap after the timer fires: by then the task may be queued in the
		// pool, where cancelling the timer future no longer reaches it.
		final AtomicBoolean cancelled = new AtomicBoolean();
		final Future<?> future = timer.schedule(new Runnable() {
			@Override
			public void run() {
				if (!cancelled.get())
					pool.execute(guarded(action, cancelled));
			}
		}, delay, unit);
		return new IDisposable() {
			@Override
			public void dispose() {
				cancelled.set(true);
				future.cancel(false);
			}
		};
	}

	private static Runnable guarded(Runnable action) {
		// A fresh flag that is never set, so immediate work is cancelled only through its Future.
		return guarded(action, new AtomicBoolean());
	}

	/**
	 * An exception thrown by the work is logged instead of vanishing into the pool.
	 */
	private static Runnable guarded(final Runnable action, final AtomicBoolean cancelled) {
		return new Runnable() {
			@Override
			public void run() {
				if (cancelled.get())
					return;
				try {
					action.run();
				} catch (RuntimeException e) {
					Log.e("ThreadPoolScheduler", "scheduled work failed", e);
				}
			}
		};
	}

	private static ThreadFactory daemonThreads(final String prefix) {
		final AtomicInteger count = new AtomicInteger();
		return new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				// Names are the prefix plus a counter starting at 1, such as diva-pool-1, then
				// diva-pool-2.
				Thread t = new Thread(r, prefix + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		};
	}
}
