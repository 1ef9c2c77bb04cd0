/*
 * Plain holder of one list's source, format, behaviour, analytics tags, colours and polling
 * interval.
 */
package com.renrovo.settings;

/**
 * One configured video list. pollingInterval is text for the time parser; "0" means fetch once.
 */
public class VideolistSettings
{
    public String url = "";
    public String feedFormat = "";
    public String wordTag = "";
    /**
     * The only field with a non-empty default besides pollingInterval.
     */
    public String behavior = "modal";
    public String behaviorAnalytic = "";
    public String analyticTag = "";
    public String upTextColor = "";
    public String overTextColor = "";
    public String upColor = "";
    public String overColor = "";
    public String pollingInterval = "0";
}
