/*
 * Two switches that ModuleTimeline reads: an event offers multicam only when enabled is on, and
 * 360 cameras need both flags on.
 */
package com.renrovo.settings;

public class MulticamSettings
{
    public boolean enabled = false;
    public boolean enable360Cameras = false;
}
