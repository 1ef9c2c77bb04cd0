/*
 * Plain holder of four text values, all empty until the settings file fills them.
 */
package com.renrovo.settings;

/**
 * Data overlays: where their data and rendering files are, and the default track.
 */
public class OverlaySettings
{
    public String overlayDataFolderUrl = "";
    public String renderingDataFolderUrl = "";
    public String pngEntryTarget = "";
    public String defaultTrack = "";
}
