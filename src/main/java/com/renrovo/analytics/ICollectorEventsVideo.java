/*
 * Contract of the store of per-video running arguments: keyed updates, a live view of the map, a
 * reset between videos, and status-driven counting of elapsed time. Callers read the map directly,
 * so any change made through it affects what later events carry.
 */
package com.renrovo.analytics;

import java.util.Map;

/**
 * Keeps the running arguments of the current video (position, duration, bitrate, status, time
 * viewed...) that each video event carries. "video_total_time_view" always holds a number of
 * milliseconds, also after resetEventsArguments().
 */
public interface ICollectorEventsVideo {

    void updateEventVideoArguments(String key, String value);

    /**
     * The live argument map; callers may remove entries from it.
     */
    Map<String, String> getEventVideoArguments();

    void resetEventsArguments();

    /**
     * Adds the elapsed milliseconds to the time counted for the given player status (a
     * PlayerStatus name, or "" before playback starts).
     */
    void updateEventVideoArgumentsBasedOnStatus(String status, int milliseconds);
}
