/*
 * Copies the given list, so later changes to the caller's list do not show here.
 */
package com.renrovo.videolist.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The videos of a feed. Videos.empty stands for no videos (an empty address, a failed download or
 * a feed that could not be read).
 */
public class Videos {
    public static final Videos empty = new Videos(Collections.<Video>emptyList());

    private final List<Video> listVideo;

    public Videos(List<Video> listVideo) {
        this.listVideo = new ArrayList<Video>(listVideo);
    }

    /**
     * Returns the held list itself, not a copy, so callers must not change it, least of all on the
     * shared Videos.empty.
     */
    public List<Video> getListVideo() {
        return listVideo;
    }
}
