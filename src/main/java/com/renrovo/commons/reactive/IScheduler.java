/*
 * The work-dispatch contract: ThreadPoolScheduler implements it, and RxScheduler adapts it so that
 * RxJava operators can run through it.
 */
package com.renrovo.commons.reactive;

import java.util.concurrent.TimeUnit;

/**
 * Runs work somewhere: on a pool, on the UI thread or on the calling thread. Disposing the
 * returned handle cancels work that has not started yet.
 */
public interface IScheduler {
	IDisposable schedule(Runnable action);

	IDisposable schedule(Runnable action, long delay, TimeUnit unit);
}
