/*
 * Holds one chapter as an immutable value. A null subtitle or title becomes "". Equality and hash
 * cover subtitle, title and begin but not the colours, so two chapters that differ only in colour
 * scheme compare equal.
 */
package com.renrovo.chapter.data;

import com.renrovo.colors.ColorsViewModel;

import org.joda.time.Instant;

/**
 * One chapter of the video: its title and subtitle, the position it begins at and the colours it
 * is shown with. The chapter list is rebuilt from the push collection on every change, so two items
 * with the same values are equal.
 */
public class ChapterItem {
    private final String subtitle;
    private final String title;
    private final Instant begin;
    private final ColorsViewModel colors;

    public ChapterItem(String subtitle, String title, Instant begin, ColorsViewModel colors) {
        // Null text is stored as "" so that equals and hashCode can call methods on subtitle and
        // title without null checks.
        this.subtitle = subtitle == null ? "" : subtitle;
        this.title = title == null ? "" : title;
        this.begin = begin;
        this.colors = colors;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public Instant getBegin() {
        return begin;
    }

    public ColorsViewModel getColors() {
        return colors;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChapterItem)) return false;
        ChapterItem that = (ChapterItem) o;
        // begin may be null; two items whose begins are both null are compared on their text
        // alone.
        return subtitle.equals(that.subtitle) && title.equals(that.title)
                && (begin == null ? that.begin == null : begin.equals(that.begin));
    }

    @Override
    public int hashCode() {
        int result = subtitle.hashCode();
        result = 31 * result + title.hashCode();
        // Same fields as equals, with 0 standing in for a null begin, so equal items always hash
        // alike.
        result = 31 * result + (begin != null ? begin.hashCode() : 0);
        return result;
    }
}
