/*
 * Holds, fixed at construction, two groups of settings. The cast button's group is its media route
 * view id, layout, action name and animation. The casting mode's group is its layout, action name
 * and animation. ModuleChromecast uses the button's action name as the overlay name for create,
 * show and hide.
 */
package com.renrovo.chromecast;

/**
 * The cast button (its view id and layout) and the layout shown while casting, with the action
 * names and animations of both.
 */
public class ModuleChromecastConfig {
    public final int mediaRouteButtonId;
    public final int buttonLayoutResId;
    public final int modeLayoutResId;
    public final String buttonActionName;
    public final String buttonAnimation;
    public final String modeActionName;
    public final String modeAnimation;

    public ModuleChromecastConfig(int mediaRouteButtonId, int buttonLayoutResId, int modeLayoutResId, String buttonActionName, String buttonAnimation, String modeActionName, String modeAnimation) {
        this.mediaRouteButtonId = mediaRouteButtonId;
        this.buttonLayoutResId = buttonLayoutResId;
        this.modeLayoutResId = modeLayoutResId;
        this.buttonActionName = buttonActionName;
        this.buttonAnimation = buttonAnimation;
        this.modeActionName = modeActionName;
        this.modeAnimation = modeAnimation;
    }
}
