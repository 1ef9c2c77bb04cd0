/*
 * Immutable bundle of the social module's overlay and sharing settings, handed over whole at
 * construction.
 */
package com.renrovo.social.overlay;

import java.util.List;

/**
 * Layout of the social overlay, its menu action item name, placement and animation, and the
 * activities that share to each network.
 */
public class ModuleSocialConfig {
    public final int layoutResId;
    public final String menuActionItemName;
    public final String location;
    public final String animation;
    /**
     * Activity class names; a share goes to the first installed activity whose name is in the
     * list.
     */
    public final List<String> twitterActivities;
    public final List<String> facebookActivities;

    /**
     * Stores each argument unchanged; the lists are kept by reference, not copied.
     */
    public ModuleSocialConfig(int layoutResId, String menuActionItemName, String location, String animation, List<String> twitterActivities, List<String> facebookActivities) {
        this.layoutResId = layoutResId;
        this.menuActionItemName = menuActionItemName;
        this.location = location;
        this.animation = animation;
        this.twitterActivities = twitterActivities;
        this.facebookActivities = facebookActivities;
    }
}
