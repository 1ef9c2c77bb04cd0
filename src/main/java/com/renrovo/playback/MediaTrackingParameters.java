/*
 * Constant holder with the distinct codes 1 to 6. The private constructor allows no instances, so
 * the codes are read only as static fields.
 */
package com.renrovo.playback;

/**
 * Codes of the PlayerInfo events an engine reports to media tracking.
 */
public final class MediaTrackingParameters {
    private MediaTrackingParameters() {
    }

    public static final int D3_PLAY = 1;
    public static final int D3_PAUSE = 2;
    public static final int D3_SEEK_START = 3;
    public static final int D3_SEEK_END = 4;
    public static final int D3_END_PLAY = 5;
    public static final int D3_ERROR = 6;
}
