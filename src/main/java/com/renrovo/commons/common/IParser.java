/*
 * Turns a content string into a value of type T.
 */
package com.renrovo.commons.common;

public interface IParser<T> {
	T parse(String content);
}
