/*
 * Carries the outcome of an operation as either a value or an exception; exception presence alone
 * decides which.
 */
package com.renrovo.commons.common;

/**
 * Either a value (right, which may be null) or the exception that prevented it (wrong).
 */
public final class Exceptional<T> {
	private final T value;
	private final Exception exception;

	private Exceptional(T value, Exception exception) {
		this.value = value;
		this.exception = exception;
	}

	public static <T> Exceptional<T> right(T value) {
		return new Exceptional<T>(value, null);
	}

	public static <T> Exceptional<T> wrong(Exception exception) {
		// A null exception is replaced, so a wrong result never reports hasValue.
		return new Exceptional<T>(null, exception != null ? exception : new Exception("unknown error"));
	}

	public boolean hasValue() {
		return exception == null;
	}

	/**
	 * Throws when there is no value; check hasValue first.
	 */
	public T value() {
		if (exception != null)
			throw new IllegalStateException("no value", exception);
		return value;
	}

	/**
	 * Null when there is a value.
	 */
	public Exception exception() {
		return exception;
	}
}
