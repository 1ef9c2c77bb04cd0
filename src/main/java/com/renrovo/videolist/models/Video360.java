/*
 * A video list entry with three extra fields for 360 playback: a behaviour string, the video-list
 * path it came from, and the flag ignorDifferentVideoId. The constructor passes the shared fields
 * to Video and sets the first two extras; the flag stays false until its setter is called.
 */
package com.renrovo.videolist.models;

public class Video360 extends Video {

    private String behaviour;

    public String getBehaviour() {
        return behaviour;
    }

    public void setBehaviour(String behaviour) {
        this.behaviour = behaviour;
    }

    private String originalVideoListPath;

    public String getOriginalVideoListPath() {
        return originalVideoListPath;
    }

    public void setOriginalVideoListPath(String originalVideoListPath) {
        this.originalVideoListPath = originalVideoListPath;
    }

    private boolean ignorDifferentVideoId;

    public boolean isIgnorDifferentVideoId() {
        return ignorDifferentVideoId;
    }

    public void setIgnorDifferentVideoId(boolean ignorDifferentVideoId) {
        this.ignorDifferentVideoId = ignorDifferentVideoId;
    }

    public Video360(String title, String imageUrl, String videoUrl, String id, String label, String behaviour, String originalVideoListPath) {
        super(title, imageUrl, videoUrl, id, label);

        this.behaviour = behaviour;
        this.originalVideoListPath = originalVideoListPath;

    }
}
