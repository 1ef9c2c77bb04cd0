package com.renrovo.settings;

import java.util.List;

/**
 * Typed settings store of one player activity. Each settings class is kept once, keyed by its
 * class; list settings are kept as one list per element class.
 */
public interface ISettingsProvider
{
    /**
     * The stored settings object of this class, or a new instance with the class defaults when
     * none has been pushed.
     */
    <T> T pull(Class<T> settingsClass);

    /**
     * Stores the object under its own class, replacing the one stored before.
     */
    void push(Object settings);

    /**
     * The stored list of this element class, or a new empty list when none has been pushed.
     */
    <T> List<T> pullList(Class<T> settingsClass);

    /**
     * Stores the list under the class of its elements. An empty list has no element class and
     * leaves the store as it is.
     */
    void pushList(List<?> settings);

    /**
     * Drops every stored object and list.
     */
    void dump();
}
