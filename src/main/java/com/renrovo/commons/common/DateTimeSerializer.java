/*
 * Turns XML date-time text into a Joda DateTime with the given formatter, and maps blank input to
 * a fixed epoch value.
 */
package com.renrovo.commons.common;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;

/**
 * Reads date-times of XML documents with a fixed format.
 */
public class DateTimeSerializer {
	/** What an empty value reads as: the epoch, in UTC. */
	public static final DateTime EMPTY = new DateTime(0, DateTimeZone.UTC);

	/**
	 * Sets both the accepted pattern and how the parsed value is zoned.
	 */
	private final DateTimeFormatter formatter;

	public DateTimeSerializer(DateTimeFormatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * An empty or missing value gives EMPTY; any other text that does not match the format throws
	 * IllegalArgumentException.
	 */
	public DateTime deserializeForXml(String text) {
		// Text holding only whitespace also counts as empty.
		if (text == null || text.trim().isEmpty())
			return EMPTY;
		// Surrounding whitespace is trimmed before parsing.
		return formatter.parseDateTime(text.trim());
	}
}
