/*
 * Alert overlay settings fixed at construction: the layout, the location and animation names
 * passed to the overlay config, and the command that AlertViewModel checks and runs with the
 * current Alerts item.
 */
package com.renrovo.alert;

import com.renrovo.commons.binding.interfaces.ICommand;

/**
 * Layout, placement and animation of the live alert overlay, and the command its action runs with
 * the Alerts item (opening the alert's video).
 */
public class ModuleAlertConfig {
    public final int layoutResId;
    public final String location;
    public final String animation;
    public final ICommand openVideoCommand;

    public ModuleAlertConfig(int layoutResId, String location, String animation, ICommand openVideoCommand) {
        this.layoutResId = layoutResId;
        this.location = location;
        this.animation = animation;
        this.openVideoCommand = openVideoCommand;
    }
}
