/*
 * Plain holder for one provider entry; TrackingSettings reuses these same fields for its analytics
 * trackers.
 */
package com.renrovo.settings;

/**
 * One media tracking provider (type "conviva" or "akamai") with its nine free settings.
 */
public class MediaTrackingSettings
{
    public String type = "";
    /**
     * Meaning of each numbered setting depends on type; this class only carries the text.
     */
    public String setting1 = "";
    public String setting2 = "";
    public String setting3 = "";
    public String setting4 = "";
    public String setting5 = "";
    public String setting6 = "";
    public String setting7 = "";
    public String setting8 = "";
    public String setting9 = "";
}
