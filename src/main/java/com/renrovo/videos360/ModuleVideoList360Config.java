/*
 * Holds, in final fields set once by the constructor, what the 360 video list module needs to
 * build its list under the 360 player; the class has no behaviour of its own.
 */
package com.renrovo.videos360;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.videolist.models.Video;

/**
 * The 360 video list below the 360 player: its layout, the names of its button and overlay, their
 * placement and animation, the command run with the picked video, the address of the list, and
 * the video the player started with.
 */
public class ModuleVideoList360Config {
    public final int layoutVideoList;
    public final String videolistButton;
    public final String videolistOverlay;
    public final String location;
    public final String animation;
    public final String actionViewButton;
    public final String actionButton;
    public final ICommand command;
    public final String originalVideoListPath;
    public final String videoId;
    public final Video videoFirstSelected;

    /**
     * Stores each argument as given, with no checks, so a null name, command or video reaches
     * whoever reads the field unchanged. The parameters come in the same order as the fields.
     */
    public ModuleVideoList360Config(int layoutVideoList, String videolistButton, String videolistOverlay, String location, String animation, String actionViewButton, String actionButton, ICommand command, String originalVideoListPath, String videoId, Video videoFirstSelected) {
        this.layoutVideoList = layoutVideoList;
        this.videolistButton = videolistButton;
        this.videolistOverlay = videolistOverlay;
        this.location = location;
        this.animation = animation;
        this.actionViewButton = actionViewButton;
        this.actionButton = actionButton;
        this.command = command;
        this.originalVideoListPath = originalVideoListPath;
        this.videoId = videoId;
        this.videoFirstSelected = videoFirstSelected;
    }
}
