/*
 * The push-based source contract, implemented by Observable, Subject and DataApprover.
 */
package com.renrovo.commons.reactive;

/**
 * A source of values. Disposing the returned handle stops the delivery to that observer.
 */
public interface IObservable<T> {
	IDisposable subscribe(IObserver<T> observer);
}
