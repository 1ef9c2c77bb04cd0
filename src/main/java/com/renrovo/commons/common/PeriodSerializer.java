/*
 * Turns the period texts of XML documents into Joda Periods through the formatter given at
 * construction, and maps blank text to a zero period.
 */
package com.renrovo.commons.common;

import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;

/**
 * Reads periods of XML documents with a fixed format.
 */
public class PeriodSerializer {
	private final PeriodFormatter formatter;

	public PeriodSerializer(PeriodFormatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * An empty or missing value gives Period.ZERO; any other text that does not match the format
	 * throws IllegalArgumentException.
	 */
	public Period deserializeForXml(String text) {
		if (text == null || text.trim().isEmpty())
			return Period.ZERO;
		// Leading and trailing blanks are dropped before parsing, just as they are for the
		// emptiness check above.
		return formatter.parsePeriod(text.trim());
	}
}
