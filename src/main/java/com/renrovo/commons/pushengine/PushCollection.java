/*
 * Keeps the items in a list guarded by the list's own monitor and the changes in a Subject. Each
 * mutator changes the list under that lock, releases it, then publishes the matching event.
 * Subscribers therefore see an event only after the change is visible to iteration.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A live collection that its owner fills: each add, update and remove changes the items and is
 * then told to the subscribers, on the thread of the change. Iterating reads a copy, so a change
 * during iteration does not disturb it.
 */
public class PushCollection<T> implements IPushCollection<T> {
	private final List<T> items = new ArrayList<T>();
	private final ISubject<CollectionEvent<T>> changes = new Subject<CollectionEvent<T>>();

	public void add(T item) {
		synchronized (items) {
			items.add(item);
		}
		// Sent outside the lock, so other threads can keep changing the items while subscribers
		// run.
		changes.onNext(CollectionEvent.add(item));
	}

	/**
	 * Puts newItem where oldItem is; without oldItem it is added.
	 */
	public void update(T oldItem, T newItem) {
		synchronized (items) {
			// indexOf uses equals and takes the first match; an absent oldItem still produces an
			// Update event carrying that oldItem, not an Add.
			int i = items.indexOf(oldItem);
			if (i < 0) {
				items.add(newItem);
			} else {
				items.set(i, newItem);
			}
		}
		CollectionEvent<T> e = new CollectionEvent<T>();
		e.action = CollectionEvent.Action.Update;
		e.oldItem = oldItem;
		e.newItem = newItem;
		changes.onNext(e);
	}

	public void remove(T item) {
		synchronized (items) {
			// Only the first equal item is removed; when none is found, no event is sent.
			if (!items.remove(item))
				return;
		}
		changes.onNext(CollectionEvent.remove(item));
	}

	/**
	 * Empties the collection with a single Reset.
	 */
	public void clear() {
		synchronized (items) {
			// An already empty collection sends no Reset.
			if (items.isEmpty())
				return;
			items.clear();
		}
		changes.onNext(CollectionEvent.reset());
	}

	@Override
	public Iterator<T> iterator() {
		synchronized (items) {
			return new ArrayList<T>(items).iterator();
		}
	}

	@Override
	public IDisposable subscribe(IObserver<CollectionEvent<T>> observer) {
		return changes.subscribe(observer);
	}

	@Override
	public void dispose() {
		// Ends only the change stream; the items stay readable through iteration.
		changes.dispose();
	}
}
