/*
 * Plain holder; all three values are text, parsed or composed by their readers.
 */
package com.renrovo.settings;

/**
 * Where the video data comes from: the path template (with tokens such as {V.ID}), the poll
 * interval in milliseconds as text, and the id of the video to play.
 */
public class VideoDataSettings
{
    public String url = "";
    /**
     * Text of a number; its reader turns it into milliseconds.
     */
    public String pollMilliseconds = "30000";
    public String videoId = "";
}
