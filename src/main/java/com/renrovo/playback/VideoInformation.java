/*
 * Immutable pair read by reflection; the public field names themselves become the entry names, so
 * renaming a field renames its entry.
 */
package com.renrovo.playback;

/**
 * The playing position, given to IPathComposer.setEntriesForData, which publishes it as the path
 * entries "Run.CurrentRelTime" (seconds from the video start) and "Run.CurrentAbsTime" (UTC
 * yyyyMMddHHmmss).
 */
public class VideoInformation {
    public final long CurrentRelTime;
    public final String CurrentAbsTime;

    public VideoInformation(long currentRelTime, String currentAbsTime) {
        this.CurrentRelTime = currentRelTime;
        this.CurrentAbsTime = currentAbsTime;
    }
}
