/*
 * Tests the parser against the time texts used by settings and feeds: hh:mm:ss, mm:ss, plain
 * seconds and fractional seconds, all returned in milliseconds, with a flag that alone allows a
 * leading minus.
 */
package com.renrovo.commons.common;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class TimeParserTest {
    private final TimeParser parser = new TimeParser();

    @Test
    public void readsTheTimeTextsOfTheSettingsAndFeeds() {
        // the defaults of the settings classes and the plain seconds of the served settings file
        assertEquals(120000, parser.parseTime("00:02:00", false));
        // Two parts read as minutes and seconds: 00:10 is 10 s, or 10000 ms.
        assertEquals(10000, parser.parseTime("00:10", false));
        assertEquals(7200000, parser.parseTime("7200", false));
        // 1 min plus 30.5 s is 90.5 s, so 90500 ms; the fraction is kept.
        assertEquals(90500, parser.parseTime("01:30.5", false));
        // a play-by-play seek offset may point before its event
        assertEquals(-5000, parser.parseTime("-00:00:05", true));
        // Each text must throw IllegalArgumentException. The first is the valid negative time
        // above, refused only because the flag is false; four parts are one too many.
        for (String wrong : new String[] { "-00:00:05", "120 secs", "", "1:2:3:4" }) {
            try {
                parser.parseTime(wrong, false);
                fail(wrong);
            } catch (IllegalArgumentException expected) {
                // not a time, or negative where that is not allowed
            }
        }
    }
}
