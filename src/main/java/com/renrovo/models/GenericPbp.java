/*
 * Mutable data holder with public fields. Its text fields start as empty strings and both platform
 * lists as empty ArrayLists, so everything except Type starts non-null.
 */
package com.renrovo.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a play-by-play or commentary entry of the push feed: its mode letters (s navigable,
 * m sticky, l list marker), event type, text, priority, the multicam video it refers to with the
 * platforms that video exists for, and the offset added to the entry's time code.
 */
public class GenericPbp {
    public String Mode = "";
    public String Type;
    public String Text = "";
    /**
     * Defaults to 0 when the feed leaves it unset.
     */
    public int Priority;
    public String VideoRef = "";
    public String VideoRefVersion = "";
    /**
     * Kept as a string, not a number, so its format is left to the reader.
     */
    public String SeekOffset = "";
    public List<VideoRefPlatforms> VideoRefPlatforms = new ArrayList<VideoRefPlatforms>();
    public List<Video360Platforms> Video360Platforms = new ArrayList<Video360Platforms>();

    public static class VideoRefPlatforms {
        public String P;
    }

    public static class Video360Platforms {
        public String P;
    }
}
