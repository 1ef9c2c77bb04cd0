package com.renrovo.colors;

/**
 * The colour scheme as the settings file gives it (ConfiguratorInterpreterColors pushes it into
 * ISettingsProvider). Colours are written as DivaUtil.transformIntoAndroidColor reads them; ""
 * keeps the layouts' own colour.
 */
public class ColorsSettings {
    /** Background of the overlay panels (menu, lists, play-by-play, title). */
    public String overlayBg = "";
    /** Text on the overlay panels. */
    public String overlayFg = "";
    /** Selected or highlighted entries. */
    public String highlight = "";
    /** Background of the control bar. */
    public String controlbarBg = "";
    /** Icons and text of the control bar. */
    public String controlbarFg = "";
    /** The timeline track. */
    public String controlbarTimelineBg = "";
    /** The played part of the timeline and its markers. */
    public String controlbarTimelineFg = "";
}
