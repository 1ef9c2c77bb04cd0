/*
 * Immutable holder of the title bar's layout resource id and of the location and animation texts
 * that ModuleTitle passes into OverlayTitleConfig.
 */
package com.renrovo.title;

/**
 * Layout of the title bar, and its placement and animation.
 */
public class ModuleTitleConfig {
    public final int layoutResId;
    public final String location;
    public final String animation;

    public ModuleTitleConfig(int layoutResId, String location, String animation) {
        this.layoutResId = layoutResId;
        this.location = location;
        this.animation = animation;
    }
}
