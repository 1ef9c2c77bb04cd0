/*
 * Holds process-wide player state in static fields: a session id created lazily on first request,
 * and a stop flag; disposeSingleInjector resets both together.
 */
package com.renrovo.commons.ioc;

import java.util.UUID;

/**
 * State shared by every player activity of the process: the player session id and the flag that
 * stops timed work while the player is in the background.
 */
public final class SingletonDiva {
	private static String sessionID;
	/**
	 * volatile, so a flag set on one thread is seen by timed work on other threads without taking
	 * the class lock.
	 */
	private static volatile boolean stopAll;

	private SingletonDiva() {
	}

	/**
	 * The same id for the whole player session, until disposeSingleInjector ends it.
	 */
	public static synchronized String getSessionID() {
		if (sessionID == null)
			sessionID = UUID.randomUUID().toString();
		return sessionID;
	}

	public static void setStopAll(boolean value) {
		stopAll = value;
	}

	public static boolean isStopAll() {
		return stopAll;
	}

	/**
	 * Ends the player session: the next one gets a new id and starts with stopAll off.
	 */
	public static synchronized void disposeSingleInjector() {
		sessionID = null;
		stopAll = false;
	}
}
