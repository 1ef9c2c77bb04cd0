/*
 * Holds the menu settings that ModuleMenu reads in initUI: one section whose values are stored as
 * given, with no checks or defaults.
 */
package com.renrovo.overlay.menu;

/**
 * The player menu: one section listing the action items whose names match its pattern
 * (e.g. "leftmenu.*", '*' standing for any text), placed at the section's location with its
 * animation, in the section's layout.
 */
public class ModuleMenuConfig {
    public final MenuSection section;

    public ModuleMenuConfig(MenuSection section) {
        this.section = section;
    }

    public static class MenuSection {
        /**
         * Also names the overlay, since ModuleMenu appends ".overlay" to it.
         */
        public final String name;
        public final String location;
        public final String animation;
        public final String actionPattern;
        /**
         * The Android layout resource that the overlay's view binder inflates for the menu.
         */
        public final int layoutResId;

        public MenuSection(String name, String location, String animation, String actionPattern, int layoutResId) {
            this.name = name;
            this.location = location;
            this.animation = animation;
            this.actionPattern = actionPattern;
            this.layoutResId = layoutResId;
        }
    }
}
