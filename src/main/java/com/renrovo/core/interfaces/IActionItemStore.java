package com.renrovo.core.interfaces;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.ActionItem;

/**
 * The action items (menu entries and the like) of the player, by name; iterating gives a copy of
 * them in the order they were first put.
 */
public interface IActionItemStore extends Iterable<ActionItem> {
    /**
     * Stores the item under its name, replacing an item of the same name.
     */
    void put(ActionItem item);

    /**
     * The item of that name, or null.
     */
    ActionItem get(String name);

    /**
     * Each item as it is put, so that a list of the items (the menu) can follow the store.
     */
    IObservable<ActionItem> getPutItems();
}
