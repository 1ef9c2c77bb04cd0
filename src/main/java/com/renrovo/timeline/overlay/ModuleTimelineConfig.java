/*
 * Holds the timeline module's settings as one immutable value. The constructor takes every setting
 * in a fixed order and copies each into a public final field of the same name, and readers use the
 * fields directly because there are no getters. Nothing is checked or defaulted: nulls and zeros
 * are stored exactly as passed. The object can be built once and handed around, since no field can
 * be reassigned after construction.
 */
package com.renrovo.timeline.overlay;

import com.renrovo.commons.binding.interfaces.ICommand;

/**
 * The control bar and timeline: the drag handle and tapped-zone drawables, four feature switches
 * (all on only for tablet or full mode: event markers, phase ticks, the tap bar and the multicam
 * tooltips), and for each of its parts (the main bar, the thumbnails that list the events of a
 * tapped zone, the multicam tooltip popup and the settings panel) the layout, action names,
 * overlay name, placement and animation; then the tick layout, the 360 list view id, the command
 * that opens a multicam view and the multicam tooltip drawables. A layout of 0 leaves its part out.
 */
public class ModuleTimelineConfig {
    /**
     * When these ids reach TimelineBarView's setDragDrawable and setTapDrawable, 0 gives a round
     * drag handle and no tapped-zone drawable.
     */
    public final int dragDrawable;
    public final int tapDrawable;
    /**
     * The four switches are stored as given; this class does not derive them from the device or
     * the mode. tapBarEnabled matches the TimelineViewModel constructor flag: when it is false,
     * every tap on the bar seeks.
     */
    public final boolean markersEnabled;
    public final boolean ticksEnabled;
    public final boolean tapBarEnabled;
    public final boolean multicamTooltipsEnabled;

    /**
     * Each part keeps the same five values together (layout, action, overlay name, location,
     * animation), so a new part should follow the same grouping.
     */
    public final int timelineLayout;
    public final String timelineAction;
    public final String timelineOverlay;
    public final String timelineLocation;
    public final String timelineAnimation;

    public final int thumbnailsLayout;
    public final String thumbnailsAction;
    public final String thumbnailsOverlay;
    public final String thumbnailsLocation;
    public final String thumbnailsAnimation;

    public final int multicamPopupLayout;
    /**
     * Multicam has two action names, a plain one and a 360 one, but only one overlay, location and
     * animation shared by both.
     */
    public final String multicamAction;
    public final String multicam360Action;
    public final String multicamOverlay;
    public final String multicamLocation;
    public final String multicamAnimation;

    public final int settingsPanelLayout;
    public final String settingsPanelAction;
    public final String settingsPanelOverlay;
    public final String settingsPanelLocation;
    public final String settingsPanelAnimation;

    /**
     * ticksLayout is stored apart from ticksEnabled, so the flag and the layout are set
     * independently.
     */
    public final int ticksLayout;
    /**
     * This is a view id, not a layout resource like the other int fields.
     */
    public final int listView360Id;
    /**
     * TimelineViewModel accepts null for this command and then never opens a multicam view;
     * nothing here checks for null.
     */
    public final ICommand multicamCommand;
    /**
     * The two tooltip drawables parallel multicamAction and multicam360Action.
     */
    public final int tooltipMulticam;
    public final int tooltipMulticam360;

    /**
     * All 32 arguments are positional and many neighbours share the type String or int, so
     * swapping two of them still compiles. Keep the argument order in step with the field groups
     * above.
     */
    public ModuleTimelineConfig(int dragDrawable, int tapDrawable,
                                boolean markersEnabled, boolean ticksEnabled, boolean tapBarEnabled, boolean multicamTooltipsEnabled,
                                int timelineLayout, String timelineAction, String timelineOverlay, String timelineLocation, String timelineAnimation,
                                int thumbnailsLayout, String thumbnailsAction, String thumbnailsOverlay, String thumbnailsLocation, String thumbnailsAnimation,
                                int multicamPopupLayout, String multicamAction, String multicam360Action, String multicamOverlay, String multicamLocation, String multicamAnimation,
                                int settingsPanelLayout, String settingsPanelAction, String settingsPanelOverlay, String settingsPanelLocation, String settingsPanelAnimation,
                                int ticksLayout, int listView360Id, ICommand multicamCommand, int tooltipMulticam, int tooltipMulticam360) {
        // Each argument is assigned to its field one to one. The ICommand reference is shared with
        // the caller, not copied.
        this.dragDrawable = dragDrawable;
        this.tapDrawable = tapDrawable;
        this.markersEnabled = markersEnabled;
        this.ticksEnabled = ticksEnabled;
        this.tapBarEnabled = tapBarEnabled;
        this.multicamTooltipsEnabled = multicamTooltipsEnabled;
        this.timelineLayout = timelineLayout;
        this.timelineAction = timelineAction;
        this.timelineOverlay = timelineOverlay;
        this.timelineLocation = timelineLocation;
        this.timelineAnimation = timelineAnimation;
        this.thumbnailsLayout = thumbnailsLayout;
        this.thumbnailsAction = thumbnailsAction;
        this.thumbnailsOverlay = thumbnailsOverlay;
        this.thumbnailsLocation = thumbnailsLocation;
        this.thumbnailsAnimation = thumbnailsAnimation;
        this.multicamPopupLayout = multicamPopupLayout;
        this.multicamAction = multicamAction;
        this.multicam360Action = multicam360Action;
        this.multicamOverlay = multicamOverlay;
        this.multicamLocation = multicamLocation;
        this.multicamAnimation = multicamAnimation;
        this.settingsPanelLayout = settingsPanelLayout;
        this.settingsPanelAction = settingsPanelAction;
        this.settingsPanelOverlay = settingsPanelOverlay;
        this.settingsPanelLocation = settingsPanelLocation;
        this.settingsPanelAnimation = settingsPanelAnimation;
        this.ticksLayout = ticksLayout;
        this.listView360Id = listView360Id;
        this.multicamCommand = multicamCommand;
        this.tooltipMulticam = tooltipMulticam;
        this.tooltipMulticam360 = tooltipMulticam360;
    }
}
