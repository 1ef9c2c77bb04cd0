/*
 * Checks how the logger filters by level. A message reaches the registered provider only when its
 * level is within the level set by name, either at once through deliverLog or later when a queued
 * bucket entry is released. The recording provider turns each call into "type tag message", so the
 * assertions show which messages passed and which provider method the type text chose.
 */
package com.renrovo.commons.common;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

public class ProductLoggerTest {

    @Test
    public void deliversOnlyMessagesAtOrBelowTheConfiguredLevel() {
        // Set to "standard": STANDARD messages pass, while DETAILED and VERBOSE ones are held back
        // until the level is raised.
        ProductLogger logger = new ProductLogger(false, "standard");
        Recorder logcat = new Recorder();
        logger.registerLogProvider("DivaLogcat", logcat);

        // The third argument picks the provider method ("error" goes to logError), and the fourth
        // is passed to it as the tag ahead of the message.
        logger.deliverLog(LoggingLevel.STANDARD, "shown", "error", "core");
        logger.deliverLog(LoggingLevel.DETAILED, "too detailed", "info", "core");
        logger.setLoggingSettingsLevel("detailed");
        logger.deliverLog(LoggingLevel.DETAILED, "now shown", "warning", "core");
        logger.deliverLog(LoggingLevel.VERBOSE, "too verbose", "verbose", "core");

        assertEquals(asList("error core shown", "warning core now shown"), logcat.lines);
    }

    @Test
    public void bucketWaitsForTheLevelAndDebugIsCappedToVerboseOutsideDebugBuilds() {
        ProductLogger logger = new ProductLogger(false, "standard");
        Recorder logcat = new Recorder();
        logger.registerLogProvider("DivaLogcat", logcat);

        // Queued entries are not delivered here; each deliverLogFromBucket call below releases
        // what the level set by then allows.
        logger.addOnBucket(LoggingLevel.VERBOSE, "early verbose", "info", "settings");
        logger.addOnBucket(LoggingLevel.DEBUG, "early debug", "debug", "settings");
        logger.setLoggingSettingsLevel("debug");
        logger.deliverLogFromBucket();
        // Two calls give one line: with the first constructor argument false, the DEBUG entry
        // stays out even at "debug", while VERBOSE now passes.
        logger.deliverLogFromBucket();

        assertEquals(asList("info settings early verbose"), logcat.lines);
    }

    /**
     * Flattens each provider call into one string, so one list shows the order, the method and the
     * arguments; the level argument is not recorded.
     */
    private static class Recorder implements ILogProvider {
        final List<String> lines = new ArrayList<>();
        @Override public void logError(String h, String m, LoggingLevel l) { lines.add("error " + h + " " + m); }
        @Override public void logDebug(String h, String m, LoggingLevel l) { lines.add("debug " + h + " " + m); }
        @Override public void logInfo(String h, String m, LoggingLevel l) { lines.add("info " + h + " " + m); }
        @Override public void logVerbose(String h, String m, LoggingLevel l) { lines.add("verbose " + h + " " + m); }
        @Override public void logWarning(String h, String m, LoggingLevel l) { lines.add("warning " + h + " " + m); }
    }
}
