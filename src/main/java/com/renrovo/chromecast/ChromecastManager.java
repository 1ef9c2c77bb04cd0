package com.renrovo.chromecast;

/**
 * The cast session of the player. While the video plays on a cast device the local player leaves
 * its lifecycle and video data updates to the cast session.
 */
public class ChromecastManager {
    /** True while the video is cast. */
    public static volatile boolean chromecastModeActive;
}
