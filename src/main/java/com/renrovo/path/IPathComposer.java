/*
 * Contract for filling configured text from a table of named entries. setEntry and
 * setEntriesForData fill the table, getEntry reads one entry, and compose replaces each {name}
 * token in a template with its entry.
 */
package com.renrovo.path;

import com.renrovo.commons.interactive.VideoData;

/**
 * Fills the {entry} tokens of configured addresses and texts (e.g. "{V.ID}", "{p.Platform}") from
 * its entries. Text without tokens comes back unchanged.
 */
public interface IPathComposer {
    String compose(String template);

    /**
     * As compose(template), with the video data's fields as "v.field" entries too.
     */
    String compose(String template, VideoData videoData);

    /**
     * The entry's value, or "" when it is not set.
     */
    String getEntry(String name);

    void setEntry(String name, String value);

    /**
     * Sets one entry per public field of data, named "Run.FieldName" (see VideoInformation).
     */
    void setEntriesForData(Object data);
}
