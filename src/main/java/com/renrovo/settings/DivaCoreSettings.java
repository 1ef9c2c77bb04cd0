/*
 * Plain holder with public fields read by the player's core; every text field keeps its raw form,
 * so parsing and validation happen where it is read. Booleans switch behaviours such as chapters,
 * VR for 360 video and the audio and caption choices.
 */
package com.renrovo.settings;

/**
 * Core player settings, filled from the video, behaviour and chapters sections. Times are text
 * for the time parser; bitrates are text in Kbps, "" meaning automatic selection.
 */
public class DivaCoreSettings
{
    public String videoAnalyticsEventFrequency = "00:02:00";
    public String baseExpectedVideoDuration = "02:00:00";
    public String liveBackoff = "";
    public String applicativeLiveBackOff = "";
    public String maxBitrateKbps = "";
    public String minBitrateKbps = "";
    public String startingBitrateKbps = "";
    /**
     * Five free extension values, empty until the settings file fills them.
     */
    public String extension1 = "";
    public String extension2 = "";
    public String extension3 = "";
    public String extension4 = "";
    public String extension5 = "";
    /**
     * Comma-separated video kinds that have data; "*" means every kind.
     */
    public String videoKindsWithDataCsv = "*";
    /**
     * Kept as text like the other numeric values; its reader does the conversion.
     */
    public String seekBackMilliseconds = "10";

    public boolean chaptersEnabled = true;
    public boolean trimmedChapters = true;
    /**
     * Off by default, unlike chapters and VR for 360 video.
     */
    public boolean allowPathResolver = false;
    public boolean isVREnabledFor360video = true;
    public boolean userAudioSelection = false;
    public boolean closedCaptionSelection = false;
    public boolean allowStreamsLargerThanView = true;
    public boolean vodVideoStartsSpoiled = false;
    public boolean chapterNotSpoiled = false;
    public boolean isCommentaryEnabled = true;
}
