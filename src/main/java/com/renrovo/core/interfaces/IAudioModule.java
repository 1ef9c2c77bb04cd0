/*
 * Audio track choice: setAudioList builds the track panels from a VideoData, and audioPanelSubject
 * publishes each resulting list.
 */
package com.renrovo.core.interfaces;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.panel.TrackPanel;

import java.util.List;

/**
 * The audio tracks of the current video. Each emitted list marks the chosen track.
 */
public interface IAudioModule {
    IObservable<List<TrackPanel>> audioPanelSubject();

    /**
     * Builds the track list from the video data's audio tracks.
     */
    void setAudioList(VideoData videoData);
}
