/*
 * Defaults leave casting off and, once it is enabled, allow HLS and MP4 sources.
 */
package com.renrovo.chromecast;

/**
 * Casting: enabled by a chromeCast section with an appID. videoSourceTags lists, comma-separated,
 * the video source formats that may be cast.
 */
public class ChromecastSettings
{
    public boolean enabled = false;
    public String appID = "";
    public String videoSourceTags = "HLS,MP4";
}
