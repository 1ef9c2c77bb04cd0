/*
 * Collects disposables under its own lock and disposes them once, in the order they were added;
 * the dispose calls are made outside the lock.
 */
package com.renrovo.commons.reactive;

import java.util.ArrayList;
import java.util.List;

/**
 * Disposes a group of disposables at once. Anything added after dispose() is disposed at once.
 */
public class CompositeDisposable implements IDisposable {
	private final List<IDisposable> items = new ArrayList<IDisposable>();
	private boolean disposed;

	public void add(IDisposable item) {
		if (item == null)
			return;
		synchronized (this) {
			if (!disposed) {
				items.add(item);
				return;
			}
		}
		// Reached only by an add that arrives after dispose(), and run outside the lock.
		item.dispose();
	}

	@Override
	public void dispose() {
		List<IDisposable> toDispose;
		synchronized (this) {
			// A second dispose does nothing.
			if (disposed)
				return;
			disposed = true;
			toDispose = new ArrayList<IDisposable>(items);
			items.clear();
		}
		for (IDisposable item : toDispose)
			item.dispose();
	}
}
