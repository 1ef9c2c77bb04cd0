/*
 * Immutable value for one entry of a video list, Serializable with a fixed version id. Its
 * identity is the id alone, so differing titles or addresses do not affect equality.
 */
package com.renrovo.videolist.models;

import java.io.Serializable;

/**
 * One video of a video list: its title, thumbnail address, video address, id and label.
 */
public class Video implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String imageUrl;
    private final String videoUrl;
    private final String id;
    private final String label;

    public Video(String title, String imageUrl, String videoUrl, String id, String label) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.id = id;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /** Two videos are the same video when their ids are equal. */
    @Override
    public boolean equals(Object o) {
        // Two videos with null ids are equal. A subclass instance can equal a Video, because the
        // test uses instanceof.
        return o instanceof Video && (id == null ? ((Video) o).id == null : id.equals(((Video) o).id));
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
