/*
 * Contract for choosing which items to draw in given bounds; the result may be a new collection
 * rather than a view of the input.
 */
package com.renrovo.timeline.interfaces;

import android.graphics.Rect;

import java.util.List;

/**
 * Picks which of the items to draw in the given bounds, so that items too close to each other are
 * not drawn on top of one another.
 */
public interface ISkipStrategy<T> {
    Iterable<T> skipItemsFrom(List<T> items, Rect bounds);
}
