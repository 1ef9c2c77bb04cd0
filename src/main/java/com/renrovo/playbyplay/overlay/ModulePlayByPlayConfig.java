/*
 * Immutable bundle of the play-by-play module's settings, handed over whole at construction.
 */
package com.renrovo.playbyplay.overlay;

import com.renrovo.commons.binding.interfaces.ICommand;

/**
 * Layout of the play-by-play list, the device kind, the name of its menu action item, its
 * placement and animation, and the command that opens an item's multicam view.
 */
public class ModulePlayByPlayConfig {
    public final int layoutResId;
    public final boolean tablet;
    public final String menuActionItemName;
    public final String overlayLocation;
    public final String overlayAnimation;
    /**
     * Kept as given, null included; nothing here checks it before it is invoked.
     */
    public final ICommand openMulticam;

    /**
     * Stores each argument unchanged, with no defaults and no validation.
     */
    public ModulePlayByPlayConfig(int layoutResId, boolean tablet, String menuActionItemName, String overlayLocation, String overlayAnimation, ICommand openMulticam) {
        this.layoutResId = layoutResId;
        this.tablet = tablet;
        this.menuActionItemName = menuActionItemName;
        this.overlayLocation = overlayLocation;
        this.overlayAnimation = overlayAnimation;
        this.openMulticam = openMulticam;
    }
}
