/*
 * Describes one change of a live collection as a mutable value; the factories fill in Add, Remove
 * and Reset, while the sender builds an Update event field by field.
 */
package com.renrovo.commons.pushengine;

/**
 * A change of a live collection: Add carries newItem, Remove oldItem, Update both, Reset neither.
 */
public class CollectionEvent<T> {
	public enum Action {
		Add, Remove, Reset, Update
	}

	/**
	 * Fields the action does not use stay null.
	 */
	public Action action;
	public T newItem;
	public T oldItem;

	public static <T> CollectionEvent<T> add(T item) {
		CollectionEvent<T> e = new CollectionEvent<T>();
		e.action = Action.Add;
		e.newItem = item;
		return e;
	}

	public static <T> CollectionEvent<T> remove(T item) {
		CollectionEvent<T> e = new CollectionEvent<T>();
		e.action = Action.Remove;
		e.oldItem = item;
		return e;
	}

	public static <T> CollectionEvent<T> reset() {
		CollectionEvent<T> e = new CollectionEvent<T>();
		e.action = Action.Reset;
		return e;
	}
}
