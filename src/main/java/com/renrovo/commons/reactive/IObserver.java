/*
 * The callback contract fed by Subject and by the Observable wrappers, which turn every failure
 * into an Exception.
 */
package com.renrovo.commons.reactive;

/**
 * Receives the values of an IObservable: any number of onNext, then at most one onError or
 * onCompleted.
 */
public interface IObserver<T> {
	void onNext(T obj);

	void onError(Exception exc);

	void onCompleted();
}
