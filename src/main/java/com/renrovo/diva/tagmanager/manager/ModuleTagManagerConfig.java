/*
 * An immutable holder of one raw resource id, injected into ModuleTagManager.
 */
package com.renrovo.diva.tagmanager.manager;

/**
 * The raw resource holding the tracking configuration used when the settings name no address.
 */
public class ModuleTagManagerConfig {
    public final int rawResId;

    public ModuleTagManagerConfig(int rawResId) {
        this.rawResId = rawResId;
    }
}
