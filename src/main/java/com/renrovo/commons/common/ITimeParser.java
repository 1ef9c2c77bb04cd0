package com.renrovo.commons.common;

/**
 * Reads a time text (such as "00:00:05") into milliseconds.
 */
public interface ITimeParser {
	/**
	 * @param allowNegative whether a leading minus sign is accepted
	 * @throws IllegalArgumentException when the text is not a time
	 */
	int parseTime(String text, boolean allowNegative);
}
