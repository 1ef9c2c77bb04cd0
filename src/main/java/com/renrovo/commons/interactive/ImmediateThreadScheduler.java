/*
 * Runs actions on a Looper's thread, inline when the caller is already on that thread and through
 * a Handler post otherwise; posted work goes through UiThreadScheduler.post, which also supplies
 * the cancel handle.
 */
package com.renrovo.commons.interactive;

import android.os.Handler;
import android.os.Looper;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Runs work on the thread of a Looper: at once when already on that thread, posted otherwise.
 */
public class ImmediateThreadScheduler implements IScheduler {
	/** For the UI thread (the main Looper is looked up at each call). */
	public static final ImmediateThreadScheduler mainInstance = new ImmediateThreadScheduler(null);

	private final Looper fixedLooper;

	public ImmediateThreadScheduler(Looper looper) {
		this.fixedLooper = looper;
	}

	private Looper looper() {
		return fixedLooper != null ? fixedLooper : Looper.getMainLooper();
	}

	@Override
	public IDisposable schedule(Runnable action) {
		Looper looper = looper();
		// On a thread without a Looper, myLooper() is null and never matches, so such callers
		// always post.
		if (Looper.myLooper() == looper) {
			action.run();
			// The action has already run, so there is nothing left to cancel.
			return new IDisposable() {
				@Override
				public void dispose() {
				}
			};
		}
		return UiThreadScheduler.post(new Handler(looper), action, 0);
	}

	@Override
	public IDisposable schedule(Runnable action, long delay, TimeUnit unit) {
		// A zero or negative delay takes the inline path, so unlike UiThreadScheduler the action
		// may run before this call returns.
		if (delay <= 0)
			return schedule(action);
		return UiThreadScheduler.post(new Handler(looper()), action, unit.toMillis(delay));
	}
}
