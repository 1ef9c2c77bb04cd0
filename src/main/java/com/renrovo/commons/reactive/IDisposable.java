/*
 * A release handle returned by the subscribe and schedule calls across this package.
 */
package com.renrovo.commons.reactive;

/**
 * Something that holds a subscription, a timer or another resource until it is disposed.
 */
public interface IDisposable {
	void dispose();
}
