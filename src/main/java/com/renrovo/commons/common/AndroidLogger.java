/*
 * Writes logcat messages under a tag. getLogger gives child loggers with extended tags and the
 * same level, and debug output is kept or dropped by that level.
 */
package com.renrovo.commons.common;

import android.util.Log;

/**
 * Writes to logcat under a tag. NORMAL keeps errors only; DEBUG also keeps debug messages.
 * getLogger gives a logger tagged with the owner's class name.
 */
public class AndroidLogger implements ILogger {
	public enum LoggingLevel {
		NORMAL, DEBUG
	}

	private final String tag;
	private final LoggingLevel level;

	public AndroidLogger(String tag, LoggingLevel level) {
		this.tag = tag;
		this.level = level;
	}

	@Override
	public ILogger getLogger(Object owner) {
		// The owner's simple class name is appended, so tag "App" and an owner of class
		// HttpTextProvider give "App.HttpTextProvider", with the same level.
		return new AndroidLogger(tag + "." + owner.getClass().getSimpleName(), level);
	}

	@Override
	public void debug(String message) {
		// At NORMAL, debug messages are dropped; error writes at every level.
		if (level == LoggingLevel.DEBUG)
			Log.d(tag, message);
	}

	@Override
	public void error(String message) {
		Log.e(tag, message);
	}
}
