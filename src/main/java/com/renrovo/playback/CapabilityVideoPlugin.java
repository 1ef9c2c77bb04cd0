package com.renrovo.playback;

/**
 * What the player may ask a video plugin (engine) whether it can do.
 */
public enum CapabilityVideoPlugin {
    /** The engine keeps its state (audio track and so on) across background and foreground. */
    backgroungPersistence
}
