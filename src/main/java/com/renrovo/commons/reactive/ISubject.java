package com.renrovo.commons.reactive;

/**
 * Both an observer and an observable: what it receives it passes on to its subscribers.
 * dispose() forgets every subscriber.
 */
public interface ISubject<T> extends IObservable<T>, IObserver<T>, IDisposable {
}
