/*
 * Immutable settings shared by every video-list overlay: the layout to inflate, image and feed
 * parameters for the parsers, the action item prefix, default placement and animation, and the
 * command run when a video is picked.
 */
package com.renrovo.videolist.overlay;

import com.renrovo.commons.binding.interfaces.ICommand;

public class ModuleVideoListConfig {
	public final int layoutResId;
	public final String baseUrl;
	public final String imageTag;
	public final String imageSizeIdentifier;
	/**
	 * Combined with each overlay's index to build the action item ids that the view model matches
	 * against overlay status values.
	 */
	public final String actionItemsPrefix;
	public final String overlayLocation;
	public final String overlayAnimation;
	public final ICommand videoListCommand;

	public ModuleVideoListConfig(int layoutResId, String baseUrl, String imageTag, String imageSizeIdentifier, String actionItemsPrefix, String location, String animation, ICommand videoListCommand) {
		this.layoutResId = layoutResId;
		this.baseUrl = baseUrl;
		this.imageTag = imageTag;
		this.imageSizeIdentifier = imageSizeIdentifier;
		this.actionItemsPrefix = actionItemsPrefix;
		overlayLocation = location;
		overlayAnimation = animation;
		this.videoListCommand = videoListCommand;
	}
}
