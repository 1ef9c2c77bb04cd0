package com.renrovo.settings;

/**
 * One analytics tracker of the settings file's "tracking" list (its type, e.g. "tagmanager" or
 * "comscore") with its nine free settings, as the tracker of that type reads them.
 */
public class TrackingSettings
{
    public String type = "";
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
