/*
 * Hands out one shared DivaPlayerBehavior, whatever the video data.
 */
package com.renrovo.playback;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;

import org.joda.time.Instant;

/**
 * The base behaviour, the same for every video; the chapters handler wraps it.
 */
public class DivaPlayerBehaviorSelector implements IDivaPlayerBehaviorSelector<Instant> {
    /**
     * One instance serves all videos, so a DVR type set on it holds for every later video until it
     * is set again.
     */
    private final IDivaPlayerBehavior<Instant> behavior = new DivaPlayerBehavior();

    @Override
    public IDivaPlayerBehavior<Instant> getBehavior(VideoData videoData) {
        return behavior;
    }
}
