/*
 * Logs debug and error text; getLogger derives a logger for an owner.
 */
package com.renrovo.commons.common;

/**
 * A plain developer log.
 */
public interface ILogger {
	/**
	 * The logger to use for messages of the given owner.
	 */
	ILogger getLogger(Object owner);

	void debug(String message);

	void error(String message);
}
