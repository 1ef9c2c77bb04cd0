/*
 * Posts actions to the main Looper through a new Handler on each call, and returns a disposable
 * that removes the post if it has not run yet.
 */
package com.renrovo.commons.interactive;

import android.os.Handler;
import android.os.Looper;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Runs work on the UI thread, always posted (never run inline), in the order scheduled.
 */
public class UiThreadScheduler implements IScheduler {
	public static final UiThreadScheduler instance = new UiThreadScheduler();

	private UiThreadScheduler() {
	}

	@Override
	public IDisposable schedule(Runnable action) {
		return schedule(action, 0, TimeUnit.MILLISECONDS);
	}

	@Override
	public IDisposable schedule(final Runnable action, long delay, TimeUnit unit) {
		return post(new Handler(Looper.getMainLooper()), action, unit.toMillis(delay));
	}

	static IDisposable post(final Handler handler, Runnable action, long delayMillis) {
		final Runnable posted = action;
		// A delay of zero or less uses post, which queues the action behind messages already
		// waiting; unit.toMillis rounds sub-millisecond delays down to 0.
		if (delayMillis > 0)
			handler.postDelayed(posted, delayMillis);
		else
			handler.post(posted);
		return new IDisposable() {
			@Override
			public void dispose() {
				// Each post has its own Handler, so removeCallbacks reaches only this post; once
				// the action has run, this does nothing.
				handler.removeCallbacks(posted);
			}
		};
	}
}
