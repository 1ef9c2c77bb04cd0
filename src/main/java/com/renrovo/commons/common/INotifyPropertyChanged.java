/*
 * Exposes property-change notifications as an observable of property names, and can be disposed.
 */
package com.renrovo.commons.common;

import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;

/**
 * A bindable object: it publishes the name of each property whose value changed.
 */
public interface INotifyPropertyChanged extends IDisposable {
	IObservable<String> onPropertyChanged();
}
