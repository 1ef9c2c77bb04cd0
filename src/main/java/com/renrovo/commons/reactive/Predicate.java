package com.renrovo.commons.reactive;

/**
 * A Func to Boolean, so a Predicate is accepted wherever a Func&lt;T, Boolean&gt; filter is.
 */
public interface Predicate<T> extends Func<T, Boolean> {
}
