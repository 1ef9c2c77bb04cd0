/*
 * Builds the menu from the action item store. refresh filters names through a wildcard pattern,
 * sorts by priority and publishes the list only when it differs. One subscription marks the open
 * overlay's entry as selected and the other refreshes on each store put; both are delivered
 * through ImmediateThreadScheduler.mainInstance, and dispose ends both.
 */
package com.renrovo.overlay.menu;

import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.ActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IActionMetadataRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The entries of the menu: the action items of the store whose names match the section's
 * pattern, highest "MenuPriority" first, each with its "MenuIconResource" (a drawable id or a
 * bitmap) when it has one. Running an entry runs its action item, which opens or closes its
 * overlay; the entry of the open overlay is the selected one. Refresh reads the store again; it
 * runs on each item put in the store.
 */
public class MenuViewModel extends ViewModel {
    private final IActionItemStore store;
    private final IActionMetadataRegistry metadata;
    private final Pattern pattern;
    private final IDisposable statusSubscription;
    private final IDisposable storeSubscription;
    private List<MenuEntry> items = new ArrayList<MenuEntry>();
    /**
     * Name of the open item; it is empty when none is open, so getSelectedItem then finds nothing
     * unless an item is named "".
     */
    private String openName = "";

    public MenuViewModel(IActionItemStore store, IActionMetadataRegistry metadata, String actionPattern, IObservable<String> openItems) {
        this.store = store;
        this.metadata = metadata;
        // Everything is quoted literally except '*', which closes the quote, matches any run of
        // characters and reopens it. So "leftmenu.*" matches "leftmenu.html" but not
        // "leftmenuXhtml", and matches() needs the whole name to fit.
        this.pattern = Pattern.compile(Pattern.quote(actionPattern).replace("*", "\\E.*\\Q"));
        statusSubscription = Observables.from(openItems).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<String>() {
            @Override
            public void onNext(String name) {
                openName = name == null ? "" : name;
                raisePropertyChanged("SelectedItem");
            }
        });
        storeSubscription = Observables.from(store.getPutItems()).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<ActionItem>() {
            @Override
            public void onNext(ActionItem item) {
                // The item that was put is ignored, and the whole store is read again.
                refresh();
            }
        });
    }

    public void refresh() {
        List<MenuEntry> found = new ArrayList<MenuEntry>();
        for (ActionItem item : store) {
            // Without a metadata registry every entry has no icon and priority 0.
            if (item != null && pattern.matcher(item.getName()).matches())
                found.add(new MenuEntry(item, metadata == null ? null : metadata.get(item.getName(), "MenuIconResource"), priority(item)));
        }
        Collections.sort(found, new Comparator<MenuEntry>() {
            @Override
            public int compare(MenuEntry a, MenuEntry b) {
                // Sorts by descending priority; Collections.sort is stable, so entries of equal
                // priority keep the store's iteration order.
                return b.priority - a.priority;
            }
        });
        // Entries compare by item identity, priority and icon, so an unchanged store raises no
        // change events. A changed list also re-raises SelectedItem, because the selected entry is
        // a new object.
        if (!found.equals(items)) {
            items = found;
            raisePropertyChanged("Items");
            raisePropertyChanged("SelectedItem");
        }
    }

    private int priority(ActionItem item) {
        Object value = metadata == null ? null : metadata.get(item.getName(), "MenuPriority");
        // Only an Integer counts; a missing value or a value of any other type, such as a String,
        // gives 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public List<MenuEntry> getItems() {
        return items;
    }

    public MenuEntry getSelectedItem() {
        // Names are compared exactly with openName, case included.
        for (MenuEntry entry : items)
            if (entry.item.getName().equals(openName))
                return entry;
        return null;
    }

    public boolean canRun(MenuEntry entry) {
        return entry != null;
    }

    public void doRun(MenuEntry entry) {
        entry.item.run();
    }

    @Override
    public void dispose() {
        statusSubscription.dispose();
        storeSubscription.dispose();
        super.dispose();
    }

    /**
     * One entry of the menu.
     */
    public static class MenuEntry {
        private final ActionItem item;
        private final Object icon;
        private final int priority;

        MenuEntry(ActionItem item, Object icon, int priority) {
            this.item = item;
            this.icon = icon;
            this.priority = priority;
        }

        public String getName() {
            return item.getName();
        }

        public String getTitle() {
            return item.getTitle();
        }

        public Object getIcon() {
            return icon;
        }

        public boolean getHasIcon() {
            return icon != null;
        }

        @Override
        public boolean equals(Object o) {
            // The item is compared by identity, not by equals, so an equal but distinct ActionItem
            // counts as a different entry.
            return o instanceof MenuEntry && ((MenuEntry) o).item == item && ((MenuEntry) o).priority == priority
                    && (icon == null ? ((MenuEntry) o).icon == null : icon.equals(((MenuEntry) o).icon));
        }

        @Override
        public int hashCode() {
            // Hashing the item alone agrees with equals, since equal entries share the same item
            // instance.
            return item.hashCode();
        }
    }
}
