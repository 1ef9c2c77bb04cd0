/*
 * Plain holder whose defaults leave protection off with no service address.
 */
package com.renrovo.settings;

/**
 * Protection of the stream address (section "streamingProtection" of the settings file): when
 * enabled, the video source is sent to the tokenisation service at tokenServiceUrl (which may hold
 * path tokens) before it is played.
 */
public class StreamingProtectionSettings
{
    public boolean enabled = false;
    public String tokenServiceUrl = "";
}
