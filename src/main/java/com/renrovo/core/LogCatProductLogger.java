/*
 * Forwards each product log call to the Android Log method of the same severity, under one fixed
 * tag, with the header in brackets in front of the message. The level argument is not used, so
 * every call reaches Logcat whatever its level.
 */
package com.renrovo.core;

import android.util.Log;

import com.renrovo.commons.common.ILogProvider;
import com.renrovo.commons.common.LoggingLevel;

/**
 * Log provider "DivaLogcat": writes the product log to Logcat under the tag "Diva", each line
 * prefixed with its header (the log section).
 */
public class LogCatProductLogger implements ILogProvider {
    private static final String TAG = "Diva";

    @Override
    public void logError(String header, String message, LoggingLevel level) {
        Log.e(TAG, line(header, message));
    }

    @Override
    public void logDebug(String header, String message, LoggingLevel level) {
        Log.d(TAG, line(header, message));
    }

    @Override
    public void logInfo(String header, String message, LoggingLevel level) {
        Log.i(TAG, line(header, message));
    }

    @Override
    public void logVerbose(String header, String message, LoggingLevel level) {
        Log.v(TAG, line(header, message));
    }

    @Override
    public void logWarning(String header, String message, LoggingLevel level) {
        Log.w(TAG, line(header, message));
    }

    /**
     * Shared line format for all five methods, e.g. header "player" and message "ready" give
     * "[player] ready"; a null header or message is written as "null" by string concatenation.
     */
    private static String line(String header, String message) {
        return "[" + header + "] " + message;
    }
}
