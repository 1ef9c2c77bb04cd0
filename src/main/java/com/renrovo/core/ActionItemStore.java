/*
 * A name-keyed store guarded by its own lock. Putting a name that is already there replaces the
 * item but keeps the name's first position, and every put is announced through a Subject.
 */
package com.renrovo.core;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.IActionItemStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The action items of the player activity by name, in the order they were first put.
 */
public class ActionItemStore implements IActionItemStore {
    private final Map<String, ActionItem> items = new LinkedHashMap<String, ActionItem>();
    private final Subject<ActionItem> putItems = new Subject<ActionItem>();

    @Override
    public void put(ActionItem item) {
        synchronized (this) {
            items.put(item.getName(), item);
        }
        // Announced outside the lock, so subscribers may call get or iterator. Late subscribers
        // miss earlier puts, because Subject does not replay.
        putItems.onNext(item);
    }

    @Override
    public synchronized ActionItem get(String name) {
        return items.get(name);
    }

    @Override
    public synchronized Iterator<ActionItem> iterator() {
        // Returns an iterator over a snapshot, so callers may iterate while others put.
        return new ArrayList<ActionItem>(items.values()).iterator();
    }

    @Override
    public IObservable<ActionItem> getPutItems() {
        return putItems;
    }
}
