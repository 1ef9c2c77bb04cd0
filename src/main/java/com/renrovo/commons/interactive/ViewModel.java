/*
 * Gives view models one Subject of property names: raisePropertyChanged pushes a name into it,
 * bindings subscribe through onPropertyChanged, and dispose ends it.
 */
package com.renrovo.commons.interactive;

import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;

/**
 * Base of the bindable view models: a property "X" is read through getX()/isX(), written through
 * setX(), and announced with raisePropertyChanged("X").
 */
public abstract class ViewModel implements INotifyPropertyChanged {
	private final ISubject<String> propertyChanged = new Subject<String>();

	@Override
	public IObservable<String> onPropertyChanged() {
		// Every call returns the same Subject, typed as IObservable so that callers only
		// subscribe.
		return propertyChanged;
	}

	/**
	 * Tells the bindings on any thread; the binder moves the view update to the UI thread.
	 */
	protected void raisePropertyChanged(String propertyName) {
		propertyChanged.onNext(propertyName);
	}

	/**
	 * Forgets every binding listener.
	 */
	@Override
	public void dispose() {
		propertyChanged.dispose();
	}
}
