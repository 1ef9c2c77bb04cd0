package com.renrovo.core.interfaces;

import com.renrovo.commons.pushengine.IPushCollection;

/**
 * The live collections pushed to the player (chapters, play-by-play, scores).
 */
public interface IPushEngineProxy {
    /**
     * The live collection of the given type key ("chapterType", "pbpAndComType", "scoreType"),
     * with items of the given class.
     */
    <T> IPushCollection<T> getCollection(String typeKey, Class<T> itemClass);
}
