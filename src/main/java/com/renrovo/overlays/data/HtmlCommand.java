/*
 * Plain data whose text fields start empty instead of null, so an absent value reads as empty
 * text.
 */
package com.renrovo.overlays.data;

/**
 * A command sent by an HTML page: open the video videoId, as a popup when modalMode, starting at
 * the absolute time videoLinkPosition ("" for its start).
 */
public class HtmlCommand {
    public String videoId = "";
    public boolean modalMode;
    public String videoLinkPosition = "";
}
