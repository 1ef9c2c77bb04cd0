/*
 * Keeps one synchronized map of the current video's arguments. Callers get the live map, and the
 * tracker reads it to complete events. The constructor resets the map to four zero counters.
 * Status updates add elapsed time to the viewing time only for the Playing status and leave it
 * unchanged for every other status.
 */
package com.renrovo.analytics;

import com.renrovo.playback.PlayerStatus;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The running arguments of the current video. The time counted while Playing is the viewing time,
 * video_total_time_view, in milliseconds. Duration, position and bitrate are 0 until the player
 * reports them, since the app's heartbeat tracker reads them from each video event.
 */
public class CollectorEventsVideo implements ICollectorEventsVideo {
    private static final String TOTAL_TIME_VIEW = "video_total_time_view";

    private final Map<String, String> arguments = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    public CollectorEventsVideo() {
        resetEventsArguments();
    }

    @Override
    public void updateEventVideoArguments(String key, String value) {
        arguments.put(key, value);
    }

    @Override
    public Map<String, String> getEventVideoArguments() {
        return arguments;
    }

    /**
     * Everything but the display mode, which belongs to the player rather than to the video.
     */
    @Override
    public void resetEventsArguments() {
        // The whole reset runs under the map's lock, so no reader sees the map half cleared. A
        // stored display mode survives the reset, and a missing one stays missing.
        synchronized (arguments) {
            String displayMode = arguments.get("video_display_mode");
            arguments.clear();
            arguments.put(TOTAL_TIME_VIEW, "0");
            arguments.put("video_duration", "0");
            arguments.put("video_current_time", "0");
            arguments.put("video_current_bitrate", "0");
            if (displayMode != null)
                arguments.put("video_display_mode", displayMode);
        }
    }

    @Override
    public void updateEventVideoArgumentsBasedOnStatus(String status, int milliseconds) {
        if (PlayerStatus.Playing.toString().equals(status)) {
            synchronized (arguments) {
                // Read and write happen under one lock, so two updates cannot lose time. Example:
                // a stored 1500 plus 250 ms gives 1750.
                arguments.put(TOTAL_TIME_VIEW, Long.toString(Long.parseLong(arguments.get(TOTAL_TIME_VIEW)) + milliseconds));
            }
        }
    }
}
