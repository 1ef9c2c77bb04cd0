/*
 * Ranks log levels by an int value, from NONE at 0 to DEBUG at 4, in declaration order.
 */
package com.renrovo.commons.common;

/**
 * Log detail levels, from none to debug. A message passes when the configured level's value is at
 * least the message's.
 */
public enum LoggingLevel {
	NONE(0), STANDARD(1), DETAILED(2), VERBOSE(3), DEBUG(4);

	private final int value;

	LoggingLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
