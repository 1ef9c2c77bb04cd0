/*
 * Receives product log messages by kind, each with a header, text and the level it was logged at.
 */
package com.renrovo.commons.common;

/**
 * One destination of the product log (logcat, a remote debug service...).
 */
public interface ILogProvider {
	void logError(String header, String message, LoggingLevel level);

	void logDebug(String header, String message, LoggingLevel level);

	void logInfo(String header, String message, LoggingLevel level);

	void logVerbose(String header, String message, LoggingLevel level);

	void logWarning(String header, String message, LoggingLevel level);
}
