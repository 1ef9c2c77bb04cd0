/*
 * Lets callers write anonymous observers that override only onNext. By default an error is logged
 * as a warning under the Observer tag, and completion is ignored.
 */
package com.renrovo.commons.reactive;

import android.util.Log;

/**
 * Base observer: subclasses override onNext, and onError/onCompleted only when they need them.
 * An error that reaches an observer without its own onError is logged.
 */
public abstract class Observer<T> implements IObserver<T> {
	@Override
	public abstract void onNext(T obj);

	@Override
	public void onError(Exception exc) {
		Log.w("Observer", "unhandled error in observable sequence", exc);
	}

	@Override
	public void onCompleted() {
	}
}
