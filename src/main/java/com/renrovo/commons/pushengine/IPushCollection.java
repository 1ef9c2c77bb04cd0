package com.renrovo.commons.pushengine;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;

/**
 * A live collection: its current items, and a stream of its changes.
 */
public interface IPushCollection<T> extends Iterable<T>, IObservable<CollectionEvent<T>>, IDisposable {
}
