/*
 * Keeps settings objects in one map keyed by class and lists in another keyed by element class.
 * Every method is synchronized on the instance, so pushes and pulls from several threads see whole
 * entries. Nothing is copied: pull returns the very object pushed, so changes made to it are
 * visible to later pulls.
 */
package com.renrovo.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory settings store. Each instance has its own store, so the dump() of a player started
 * on top of another one leaves the settings of the one underneath untouched.
 */
public class SettingsProvider implements ISettingsProvider
{
    /**
     * Key is the runtime class of the pushed object, not a declared type.
     */
    private final Map<Class<?>, Object> settings = new HashMap<Class<?>, Object>();
    private final Map<Class<?>, List<?>> settingsLists = new HashMap<Class<?>, List<?>>();

    public SettingsProvider(Context context)
    {
    }

    @Override
    public synchronized <T> T pull(Class<T> settingsClass)
    {
        Object stored = settings.get(settingsClass);
        if (stored != null)
            return settingsClass.cast(stored);
        try {
            // Reflection needs a public no-argument constructor; without one the failure surfaces
            // as IllegalArgumentException carrying the cause.
            return settingsClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Settings class without a public no-arg constructor: " + settingsClass.getName(), e);
        }
    }

    @Override
    public synchronized void push(Object settings)
    {
        // Stored under getClass(), so a TrackingSettings pushed here is found only by
        // pull(TrackingSettings.class), not by pull(MediaTrackingSettings.class).
        this.settings.put(settings.getClass(), settings);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> pullList(Class<T> settingsClass)
    {
        List<?> stored = settingsLists.get(settingsClass);
        // Unchecked cast: the list is trusted to hold elements of the asked class because pushList
        // keyed it by one of them; the empty fallback is not stored.
        return stored != null ? (List<T>) stored : new ArrayList<T>();
    }

    @Override
    public synchronized void pushList(List<?> settings)
    {
        // The key comes from the first element only, so a list whose elements have different
        // classes is filed under the first one.
        if (!settings.isEmpty())
            settingsLists.put(settings.get(0).getClass(), settings);
    }

    @Override
    public synchronized void dump()
    {
        // Both maps are cleared together, so afterwards every pull yields defaults.
        settings.clear();
        settingsLists.clear();
    }
}
