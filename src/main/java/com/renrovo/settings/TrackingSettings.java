package com.renrovo.settings;

/**
 * One analytics tracker of the settings file's "tracking" list (its type, e.g. "tagmanager" or
 * "comscore") with its nine free settings, as the tracker of that type reads them.
 */
public class TrackingSettings extends MediaTrackingSettings
{
}
