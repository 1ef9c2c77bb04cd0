/*
 * Declares how a player is driven: a source and its format are set, then play, pause, seek and the
 * track selections act on it, while the getters read the state whose changes the property events
 * announce.
 */
package com.renrovo.playback.interfaces;

import android.net.Uri;
import android.view.View;

import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.PlayerStatus;

/**
 * What DivaPlayer drives: plays one source at a time through an engine (IMediaPlayer) made by the
 * IMediaPlayerFactory. Positions and durations are milliseconds from the start of the source.
 * onPropertyChanged raises "Position", "Duration", "PlayerStatus", "Buffering", "View" and
 * "PlayerContext" when they change.
 */
public interface IVideoPlayer extends INotifyPropertyChanged {
    /**
     * The source to play; null releases the current one.
     */
    void setUri(Uri uri);

    /**
     * The format of the next source (e.g. "HLS") and whether its DVR window is limited.
     */
    void setVideoSourceInformation(String format, boolean limited);

    void setView(View view);

    void setVisible(boolean visible);

    void setVolume(float volume);

    void play();

    void playLive();

    /**
     * Starts playback at a position in milliseconds; live says whether that position is taken
     * within a live source.
     */
    void playAt(long position, boolean live);

    void pause();

    /**
     * playbackCompleted tells whether the end is reached by the source finishing rather than by a
     * stop.
     */
    void endPlay(boolean playbackCompleted);

    void seek(long position);

    /**
     * Read against getDuration to place the position within the source.
     */
    long getPosition();

    long getDuration();

    /**
     * Bits per second.
     */
    int getBitrate();

    PlayerStatus getPlayerStatus();

    boolean isBuffering();

    /**
     * The audio track to select when the source is ready.
     */
    void setCurrentAudioTrackName(String name);

    /**
     * Selects this audio track now.
     */
    void setAudioTrackName(String name);

    /**
     * The closed-caption track is named by the panel entry that lists it.
     */
    void selectCC(TrackPanel track);

    void enableVr();

    /**
     * Asks whether the plugin behind this player has the given capability.
     */
    boolean askCapabilityVideoPlugin(CapabilityVideoPlugin capability);
}
