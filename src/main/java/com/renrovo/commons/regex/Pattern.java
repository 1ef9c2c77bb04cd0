/*
 * A thin wrapper over java.util.regex.Pattern whose only entry point is compile; matcher hands out
 * this package's Matcher.
 */
package com.renrovo.commons.regex;

/**
 * A compiled regular expression, with java.util.regex syntax.
 */
public final class Pattern {
	private final java.util.regex.Pattern pattern;

	private Pattern(java.util.regex.Pattern pattern) {
		this.pattern = pattern;
	}

	public static Pattern compile(String regex) {
		// Invalid syntax throws PatternSyntaxException from java.util.regex.
		return new Pattern(java.util.regex.Pattern.compile(regex));
	}

	public Matcher matcher(CharSequence input) {
		return new Matcher(pattern.matcher(input));
	}
}
