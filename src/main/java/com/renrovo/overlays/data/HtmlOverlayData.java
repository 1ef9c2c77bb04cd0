/*
 * Plain data for one feed entry; every field starts as empty text, so an entry that leaves a field
 * out never holds null there.
 */
package com.renrovo.overlays.data;

/**
 * An entry of the data overlays feed: the track it is made for (the settings' default track
 * picks the device's), its menu title and its HTML content, whose relative addresses are in the
 * data folder.
 */
public class HtmlOverlayData {
    public String Id = "";
    public String Track = "";
    public String Title = "";
    public String Html = "";
}
