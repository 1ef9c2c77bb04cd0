/*
 * Mutable holder for one external overlay's settings, preset to a 30 by 100 percent TopRight panel
 * with the scroll_left animation, a single load, no auto scroll and no icon.
 */
package com.renrovo.overlay.html.external;

/**
 * One configured custom (external HTML) overlay. The percentages are integer text; position and
 * animation are names the animation registry knows; pollingInterval is text for the time parser,
 * "0" meaning load once.
 */
public class ExternalHtmlSettings
{
    public String feedUrl = "";
    public String wordTag = "";
    public String pollingInterval = "0";
    public String analyticsTag = "";
    public String widthPercentage = "30";
    public String heightPercentage = "100";
    public String position = "TopRight";
    public String animation = "scroll_left";
    public String iconUrl = "";
    public boolean autoScroll = false;
}
