/*
 * Moves content of type T into and out of a DiskLruCache entry's values.
 */
package com.renrovo.commons.common;

/**
 * Stores content into a DiskLruCache entry and reads it back.
 */
public interface IContentConverter<T> {
	T convertBack(DiskLruCache.Snapshot snapshot);

	/**
	 * Writes the content into the editor; false when it could not, so the caller aborts the edit.
	 */
	boolean convert(T content, DiskLruCache.Editor editor);
}
