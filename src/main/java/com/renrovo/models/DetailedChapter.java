/*
 * Push-feed chapter model. Its body starts as an empty Chapter with empty title and subtitle, so a
 * new entry has non-null text fields.
 */
package com.renrovo.models;

import org.joda.time.DateTime;

/**
 * A chapter entry of the push feed: the time code it begins at and its title and subtitle.
 */
public class DetailedChapter {
    public DateTime TimeCode;
    public Chapter body = new Chapter();

    public static class Chapter {
        public String Title = "";
        public String Subtitle = "";
    }
}
