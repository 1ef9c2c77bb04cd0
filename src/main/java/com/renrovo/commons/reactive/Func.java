/*
 * A single-argument function from T to R, which the sequence operators take as their callbacks.
 */
package com.renrovo.commons.reactive;

public interface Func<T, R> {
	R invoke(T obj);
}
