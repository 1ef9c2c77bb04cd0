/*
 * Stand-in for the Adobe Primetime video heartbeat SDK's com.adobe.primetime.va.simple.MediaHeartbeat (the SDK is
 * not served by any registry): a plain stand-in that sends nothing and records each call in `calls`, so that
 * tests of the heartbeat tracker can read them.
 */
package com.adobe.primetime.va.simple;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaHeartbeat {

    public interface MediaHeartbeatDelegate {
        MediaObject getQoSObject();

        Double getCurrentPlaybackTime();
    }

    public enum Event {
        /**
         * The SDK's enum also has ad, chapter and buffer events.
         */
        SeekStart, SeekComplete, BitrateChange
    }

    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /**
     * The delegate is ignored here; the SDK polls it for the playhead and QoS values it reports.
     */
    public MediaHeartbeat(MediaHeartbeatDelegate delegate, MediaHeartbeatConfig config) {
        calls.add("MediaHeartbeat(" + config + ")");
    }

    public static MediaObject createMediaObject(String name, String mediaId, Double length, String streamType) {
        MediaObject media = new MediaObject();
        media.setValue("name", name);
        media.setValue("mediaId", mediaId);
        media.setValue("length", length);
        media.setValue("streamType", streamType);
        return media;
    }

    public static MediaObject createQoSObject(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        MediaObject qos = new MediaObject();
        qos.setValue("bitrate", bitrate);
        qos.setValue("startupTime", startupTime);
        qos.setValue("fps", fps);
        qos.setValue("droppedFrames", droppedFrames);
        return qos;
    }

    public void trackSessionStart(MediaObject mediaInfo, Map<String, String> contextData) {
        calls.add("trackSessionStart(" + mediaInfo + ", " + contextData + ")");
    }

    public void trackPlay() {
        calls.add("trackPlay()");
    }

    public void trackPause() {
        calls.add("trackPause()");
    }

    public void trackComplete() {
        calls.add("trackComplete()");
    }

    public void trackSessionEnd() {
        calls.add("trackSessionEnd()");
    }

    public void trackError(String errorId) {
        calls.add("trackError(" + errorId + ")");
    }

    public void trackEvent(Event event, MediaObject info, Map<String, String> contextData) {
        calls.add("trackEvent(" + event + ", " + info + ", " + contextData + ")");
    }
}
