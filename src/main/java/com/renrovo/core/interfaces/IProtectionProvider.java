/*
 * Protection step between video data and playback. It returns nothing and rewrites
 * videoData.videosource in place, so callers read that field afterwards and check it for "" or the
 * tokenFail prefix.
 */
package com.renrovo.core.interfaces;

import com.renrovo.commons.interactive.VideoData;

/**
 * Turns the video data's source into the address the player may open (entitlement check,
 * tokenisation, path resolution). It writes the result into videoData.videosource: "" means the
 * source cannot be played, a value starting with "tokenFail" means try again later.
 */
public interface IProtectionProvider {
    void protectContent(boolean needEntitlement, boolean allowPathResolver, boolean waitForResult, VideoData videoData);
}
