/*
 * One method maps a VideoData to the behaviour used for it.
 */
package com.renrovo.playback.interfaces;

import com.renrovo.commons.interactive.VideoData;

/**
 * Picks the behaviour for the current video data.
 */
public interface IDivaPlayerBehaviorSelector<P> {
    IDivaPlayerBehavior<P> getBehavior(VideoData videoData);
}
