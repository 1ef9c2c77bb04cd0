/*
 * Logger that drops every message; getLogger returns this same object, so loggers asked of it drop
 * their messages too.
 */
package com.renrovo.commons.common;

/**
 * Drops every message.
 */
public class NullLogger implements ILogger {
	public static final NullLogger instance = new NullLogger();

	@Override
	public ILogger getLogger(Object owner) {
		return this;
	}

	@Override
	public void debug(String message) {
	}

	@Override
	public void error(String message) {
	}
}
