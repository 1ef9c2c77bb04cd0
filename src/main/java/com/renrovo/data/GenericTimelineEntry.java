/*
 * A timeline entry that holds only its type, compared with values such as "chapter".
 */
package com.renrovo.data;

/**
 * An entry of the push engine's timeline feed, by its type ("chapter" for chapters).
 */
public class GenericTimelineEntry {
    public String Type;
}
