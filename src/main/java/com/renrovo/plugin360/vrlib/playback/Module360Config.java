package com.renrovo.plugin360.vrlib.playback;

/**
 * Settings of the 360 plugin for its players. Player360 keeps a field of this type but sets no
 * value in it, so it has none yet.
 */
public class Module360Config {
}
