/*
 * Immutable track description: type and id are kept as given, and a null language or label becomes
 * empty text, so readers need no null checks.
 */
package com.renrovo.playback;

/**
 * A track of the playing stream as the engine reports it.
 */
public class TrackInfo {
    public enum Type {Audio, Text, Video}

    public final Type type;
    public final int id;
    public final String language;
    public final String label;

    public TrackInfo(Type type, int id, String language, String label) {
        this.type = type;
        this.id = id;
        this.language = language == null ? "" : language;
        this.label = label == null ? "" : label;
    }
}
