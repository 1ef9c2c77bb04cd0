/*
 * A holder for small value groups. Pair's fields are final, but the values they refer to may
 * themselves be mutable.
 */
package com.renrovo.commons.reactive;

public class Tuple {
	/**
	 * Two values travelling together, as combineLatest delivers them.
	 */
	public static class Pair<A, B> {
		public final A first;
		public final B second;

		public Pair(A first, B second) {
			this.first = first;
			this.second = second;
		}
	}
}
