/*
 * Puts the playback engine behind a factory. The two create overloads take the source as a Uri or
 * a string and may fail with IOException. The remaining methods report supported formats, take an
 * error notice and give the plugin version.
 */
package com.renrovo.playback.interfaces;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

/**
 * The video plugin: makes the engine (IMediaPlayer) that plays a source.
 */
public interface IMediaPlayerFactory {
    IMediaPlayer create(Context context, Uri source) throws IOException;

    IMediaPlayer create(Context context, String source) throws IOException;

    /**
     * The stream formats the engine plays, upper-case (e.g. "HLS", "MP4").
     */
    List<String> getSupportVideoFormat();

    /**
     * Called when the video data could not be read.
     */
    void notifyVideoDataError();

    String getVideoPluginVersion();
}
