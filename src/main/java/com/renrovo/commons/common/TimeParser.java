/*
 * Turns a time text into signed milliseconds: the regular expression splits it into sign, hours,
 * minutes, seconds and fraction, and these are combined and range-checked.
 */
package com.renrovo.commons.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the time texts of the settings and feeds into milliseconds: "hh:mm:ss", "mm:ss" or plain
 * seconds, each with optional fractions of a second ("00:00:05" is 5000, "01:30.5" is 90500,
 * "120" is 120000).
 */
public class TimeParser implements ITimeParser {
	/**
	 * Groups: 1 sign, 2 hours, 3 minutes, 4 seconds, 5 a fraction of one to three digits; with a
	 * single colon, as in "01:30.5", the leading number lands in the minutes group.
	 */
	private static final Pattern TIME = Pattern.compile("^(-)?(?:(?:(\\d+):)?(\\d+):)?(\\d+)(?:\\.(\\d{1,3}))?$");

	@Override
	public int parseTime(String text, boolean allowNegative) {
		if (text == null)
			throw new IllegalArgumentException("no time");
		Matcher m = TIME.matcher(text.trim());
		if (!m.matches() || (m.group(1) != null && !allowNegative))
			throw new IllegalArgumentException("not a time: '" + text + "'");
		long hours = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
		long minutes = m.group(3) == null ? 0 : Long.parseLong(m.group(3));
		long seconds = Long.parseLong(m.group(4));
		// ".5" is half a second: the fraction is padded to milliseconds.
		long millis = m.group(5) == null ? 0 : Long.parseLong((m.group(5) + "00").substring(0, 3));
		// For "01:30.5" this is ((0*60+1)*60+30)*1000+500 = 90500; a fraction "05" pads to "050",
		// which is 50 ms.
		long total = ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
		// The largest value accepted is 596:31:23.647, which is Integer.MAX_VALUE ms; the sign is
		// applied afterwards, so the negative bound mirrors it.
		if (total > Integer.MAX_VALUE)
			throw new IllegalArgumentException("time too long: '" + text + "'");
		return (int) (m.group(1) != null ? -total : total);
	}
}
