/*
 * Holds the module's settings as final values fixed at construction; ModuleChapters reads
 * location, animation and layoutResId to place the overlay.
 */
package com.renrovo.chapter.overlay;

/**
 * Name of the chapters collection, layout of the chapters list, and its placement and animation.
 */
public class ModuleChaptersConfig {
    public final String collectionName;
    public final int layoutResId;
    public final String location;
    public final String animation;

    public ModuleChaptersConfig(String collectionName, int layoutResId, String location, String animation) {
        this.collectionName = collectionName;
        this.layoutResId = layoutResId;
        this.location = location;
        this.animation = animation;
    }
}
