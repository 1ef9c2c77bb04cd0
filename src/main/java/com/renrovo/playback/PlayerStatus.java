/*
 * Enum of player states, with two grouping checks that VideoPlayer uses to decide whether pause or
 * stop may act.
 */
package com.renrovo.playback;

/**
 * The state of the video player. Its name (toString) is also the status reported to analytics.
 */
public enum PlayerStatus {
    /** No source, or the source was released. */
    Reset,
    /** The source is loaded and its duration known. */
    Prepared,
    /** The first frame can be shown; playback may start. */
    VideoReady,
    Playing,
    Paused,
    PlaybackStopped,
    PlaybackCompleted,
    Error;

    /**
     * Playing or paused in the middle of the video: the position and duration are meaningful.
     */
    public boolean isActivePlayback() {
        return this == Playing || this == Paused;
    }

    /**
     * The source is loaded and playback can start or is under way.
     */
    public boolean isPreparedForPlayback() {
        // Covers Prepared, VideoReady, Playing and Paused. Reset, PlaybackStopped,
        // PlaybackCompleted and Error fall outside, so a stopped or ended player is not stopped
        // again.
        return this == Prepared || this == VideoReady || isActivePlayback();
    }
}
