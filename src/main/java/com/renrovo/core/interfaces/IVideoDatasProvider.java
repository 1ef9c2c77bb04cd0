package com.renrovo.core.interfaces;

/**
 * Downloads and polls the video-data XML and publishes each new VideoData.
 */
public interface IVideoDatasProvider {
    /**
     * Drops the current download and starts again from the video-data address composed anew
     * (after a new "V.ID" entry, for example).
     */
    void restartDownloadVideoData();
}
