/*
 * Gets content by location, with the outcome held in Exceptional.
 */
package com.renrovo.commons.common;

import com.renrovo.commons.reactive.IDisposable;

/**
 * Gets the content at a location (a URL, a cache key...).
 */
public interface IContentProvider<T> extends IDisposable {
	Exceptional<T> getContent(String location);
}
