/*
 * Turns the audio tracks of a VideoData into a TrackPanel list and publishes it through a one-slot
 * ReplaySubject, so a panel that subscribes later still receives the current list.
 */
package com.renrovo.core;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IAudioModule;
import com.renrovo.panel.TrackPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio tracks of the video data, the default one (or else the first) chosen. Each track is
 * shown by its display name and selected in the engine by its label.
 */
public class AudioModule implements IAudioModule {
    private final ReplaySubject<List<TrackPanel>> audioPanels = new ReplaySubject<List<TrackPanel>>(1);

    @Override
    public IObservable<List<TrackPanel>> audioPanelSubject() {
        return audioPanels;
    }

    @Override
    public void setAudioList(VideoData videoData) {
        List<TrackPanel> panels = new ArrayList<TrackPanel>();
        boolean chosen = false;
        for (VideoData.AudioTrack track : videoData.audioTracks.audioTrack) {
            // track.id must not be null. Only the first track whose id equals the default is
            // marked; for tracks a, b, b with default b, only the second track is chosen.
            boolean isDefault = !chosen && track.id.equals(videoData.audioTracks.Default);
            chosen |= isDefault;
            panels.add(new TrackPanel(track.displayName, track.label, isDefault));
        }
        // With no match the first track is chosen; an empty track list publishes an empty list.
        if (!chosen && !panels.isEmpty())
            panels.get(0).setChosen(true);
        audioPanels.onNext(panels);
    }
}
