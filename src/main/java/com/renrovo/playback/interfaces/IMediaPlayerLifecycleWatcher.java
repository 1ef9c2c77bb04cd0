package com.renrovo.playback.interfaces;

/**
 * A media-tracking plugin that follows the engines (IMediaPlayer.addLifecycleWatcher).
 */
public interface IMediaPlayerLifecycleWatcher {
    /**
     * Ends the tracking client when the user leaves the player.
     */
    void deInitClient();

    /**
     * Name and version of the tracking plugin, as shown in the versions dialog.
     */
    String getVersionPluginMediaTracking();
}
