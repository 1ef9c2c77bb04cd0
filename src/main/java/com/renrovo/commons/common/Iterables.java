/*
 * Builds lazy query chains over iterables. Each operator wraps the source in a new Mono whose
 * iterator is a Lookahead that pulls from the source's iterator only on demand. Nothing runs until
 * iteration, and each new iteration calls the source and the functions again. toList,
 * toConcurrentLinkedQueue and firstOrDefault are the points that actually read items.
 */
package com.renrovo.commons.common;

import com.renrovo.commons.reactive.Func;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Lazy queries over iterables: nothing is read until the result is iterated, and every iteration
 * reads the source (and the functions) again.
 */
public final class Iterables {
	private Iterables() {
	}

	public static <T> Mono<T> monoFrom(Iterable<T> source) {
		// A Mono argument is returned as it is, so it is not wrapped a second time.
		return (source instanceof Mono) ? (Mono<T>) source : new Mono<T>(source);
	}

	/**
	 * An iterable with query operators.
	 */
	public static class Mono<T> implements Iterable<T> {
		private final Iterable<T> source;

		Mono(Iterable<T> source) {
			// A null source acts as empty.
			this.source = source != null ? source : Collections.<T>emptyList();
		}

		@Override
		public Iterator<T> iterator() {
			return source.iterator();
		}

		public Mono<T> where(final Func<T, Boolean> predicate) {
			return new Mono<T>(new Iterable<T>() {
				@Override
				public Iterator<T> iterator() {
					final Iterator<T> it = source.iterator();
					return new Lookahead<T>() {
						@Override
						protected boolean advance() {
							while (it.hasNext()) {
								T item = it.next();
								// A predicate result of null or false drops the item.
								if (Boolean.TRUE.equals(predicate.invoke(item))) {
									next = item;
									return true;
								}
							}
							return false;
						}
					};
				}
			});
		}

		public <K> Mono<K> select(final Func<T, K> selector) {
			return new Mono<K>(new Iterable<K>() {
				@Override
				public Iterator<K> iterator() {
					final Iterator<T> it = source.iterator();
					return new Lookahead<K>() {
						@Override
						protected boolean advance() {
							if (!it.hasNext())
								return false;
							// A null from the selector is kept as an item.
							next = selector.invoke(it.next());
							return true;
						}
					};
				}
			});
		}

		public <K> Mono<K> selectMany(final Func<T, Iterable<K>> selector) {
			return new Mono<K>(new Iterable<K>() {
				@Override
				public Iterator<K> iterator() {
					final Iterator<T> outer = source.iterator();
					return new Lookahead<K>() {
						private Iterator<K> inner = Collections.<K>emptyList().iterator();

						@Override
						protected boolean advance() {
							// Skips empty and null inner iterables; for example, [[1,2],[],[3]]
							// gives 1, 2, 3.
							while (!inner.hasNext()) {
								if (!outer.hasNext())
									return false;
								Iterable<K> items = selector.invoke(outer.next());
								inner = items != null ? items.iterator() : Collections.<K>emptyList().iterator();
							}
							next = inner.next();
							return true;
						}
					};
				}
			});
		}

		/**
		 * This sequence followed by the other.
		 */
		public Mono<T> concat(final Iterable<T> other) {
			return new Mono<T>(new Iterable<T>() {
				@Override
				public Iterator<T> iterator() {
					final Iterator<T> first = source.iterator();
					// Both iterators are taken when iteration starts; for example, [1,2] concat
					// [3] gives 1, 2, 3.
					final Iterator<T> second = other.iterator();
					return new Lookahead<T>() {
						@Override
						protected boolean advance() {
							Iterator<T> it = first.hasNext() ? first : second;
							if (!it.hasNext())
								return false;
							next = it.next();
							return true;
						}
					};
				}
			});
		}

		/**
		 * A copy, taken now.
		 */
		public List<T> toList() {
			List<T> list = new ArrayList<T>();
			for (T item : source)
				list.add(item);
			return list;
		}

		public ConcurrentLinkedQueue<T> toConcurrentLinkedQueue() {
			ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();
			for (T item : source)
				queue.add(item);
			return queue;
		}

		/**
		 * The first item, or null when there is none.
		 */
		public T firstOrDefault() {
			Iterator<T> it = source.iterator();
			// Null both when the source is empty and when its first item is null.
			return it.hasNext() ? it.next() : null;
		}
	}

	/**
	 * An iterator that finds its next item ahead of next().
	 */
	private abstract static class Lookahead<T> implements Iterator<T> {
		protected T next;
		/**
		 * Separates a found null item from the end of the sequence.
		 */
		private boolean ready;
		private boolean done;

		/**
		 * Stores the next item in next and returns true, or returns false at the end.
		 */
		protected abstract boolean advance();

		@Override
		public boolean hasNext() {
			if (!ready && !done) {
				// advance runs at most once per item and never again after it reports the end.
				if (advance())
					ready = true;
				else
					done = true;
			}
			return ready;
		}

		@Override
		public T next() {
			if (!hasNext())
				throw new NoSuchElementException();
			ready = false;
			T item = next;
			// Cleared so the iterator keeps no reference to an item it has returned.
			next = null;
			return item;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
