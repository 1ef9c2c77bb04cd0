/*
 * Groups nine public fields that travel together as one value: a content Item and eight strings.
 * newInstance fills every field from its arguments in one call. The fields stay mutable afterward,
 * so any code holding the instance can change them.
 */
package com.renrovo.ott.solution.android.player;

import com.renrovo.ott.solution.android.data.models.content.Item;

public class VideoPlayerConfiguration {

    /**
     * No field is final, so callers may also create the object with new and set fields one by one,
     * leaving any unset field null.
     */
    public Item item;
    public String configurationFileUrl;
    public String configurationKey;
    public String videoId;
    public String token;
    public String relativeDeepLink;
    public String device;
    public String deviceDescription;
    public String deviceId;

    /**
     * Bundles the player inputs. Arguments are stored as given, with no null checks and no
     * copying.
     */
    public static VideoPlayerConfiguration newInstance(Item item, String configurationFileUrl, String configurationKey, String videoId, String token,
                                                       String relativeDeepLink, String device, String deviceDescription, String deviceId) {
        // The implicit no-argument constructor starts every field at null, and the assignments
        // below overwrite each one.
        VideoPlayerConfiguration videoPlayerConfiguration = new VideoPlayerConfiguration();
        videoPlayerConfiguration.item = item;
        videoPlayerConfiguration.configurationFileUrl = configurationFileUrl;
        videoPlayerConfiguration.configurationKey = configurationKey;
        videoPlayerConfiguration.videoId = videoId;
        videoPlayerConfiguration.token = token;
        videoPlayerConfiguration.relativeDeepLink = relativeDeepLink;
        videoPlayerConfiguration.device = device;
        videoPlayerConfiguration.deviceDescription = deviceDescription;
        videoPlayerConfiguration.deviceId = deviceId;
        return videoPlayerConfiguration;
    }
}
