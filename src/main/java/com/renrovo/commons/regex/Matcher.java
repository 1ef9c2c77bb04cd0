/*
 * A thin wrapper that delegates to java.util.regex.Matcher, created only through Pattern.matcher
 * via the package-private constructor.
 */
package com.renrovo.commons.regex;

/**
 * Finds the matches of a Pattern in a text, one find() at a time.
 */
public final class Matcher {
	private final java.util.regex.Matcher matcher;

	Matcher(java.util.regex.Matcher matcher) {
		this.matcher = matcher;
	}

	public boolean find() {
		return matcher.find();
	}

	public String group(int group) {
		return matcher.group(group);
	}
}
