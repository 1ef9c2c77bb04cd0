/*
 * Holds the Intent extra names, grouped by who sets them. The string values are the keys that
 * actually travel in the Intent, so renaming a constant is harmless, but changing a value breaks
 * any sender or reader that still uses the old literal.
 */
package com.renrovo.core;

/**
 * Intent extra keys of the player. The starters fill the launcher's keys (EXTRA_URL_CONFIGURATION,
 * EXTRA_MASTER_KEY, EXTRA_ERROR_MESSAGE, ...) and the player's keys the launcher passes on
 * (EXTRA_VIDEOID, the deep links, ...); the launcher adds EXTRA_CONFIGURATION and the modes.
 */
public final class ExtraKeys {
    /**
     * No instances: the class only carries constants.
     */
    private ExtraKeys() {
    }

    // launcher
    public static final String EXTRA_URL_CONFIGURATION = "urlConfiguration";
    public static final String EXTRA_MASTER_KEY = "masterKey";
    /**
     * The error-message keys differ: errorMessage belongs to the launcher and networkErrorMessage
     * to the player, so they are not interchangeable.
     */
    public static final String EXTRA_ERROR_MESSAGE = "errorMessage";

    // player
    public static final String EXTRA_CONFIGURATION = "configuration";
    public static final String EXTRA_VIDEOID = "videoId";
    public static final String EXTRA_TRANSLATIONS = "translations";
    public static final String EXTRA_NETWORK_ERROR_MESSAGE = "networkErrorMessage";
    /**
     * ConfiguratorInterpreterCore reads this extra by its literal value.
     */
    public static final String EXTRA_ENTITLEMENT_SESSION_CREDENTIALS = "entitlementSessionCredentials";
    public static final String EXTRA_DEEPLINK_RELATIVE = "deeplinkRelative";
    public static final String EXTRA_DEEPLINK_ABSOLUTE = "deeplinkAbsolute";

    // modes
    public static final String EXTRA_MODE_MULTICAM = "modeMulticam";
    public static final String EXTRA_MODE_MODAL = "modeModal";
    public static final String EXTRA_MODE_VIDEO360 = "modeVideo360";
    public static final String EXTRA_MODE_TABLET = "modeTablet";
    public static final String EXTRA_FULL_MODE = "fullMode";
    public static final String EXTRA_MODE_FROM_LAUNCHER = "modeFromLauncher";

    // 360 and multicam
    public static final String EXTRA_VIDEO360_FIRST = "video360First";
    public static final String EXTRA_VIDEOLIST_360 = "videoList360";
    public static final String EXTRA_VIDEOREFERENCES = "videoReferences";
    public static final String EXTRA_VIDEOREFERENCES_VERSION = "videoReferencesVersion";
    public static final String EXTRA_MULTICAM_TYPE = "multicamType";
    public static final String EXTRA_VIDEO_FORMAT = "videoFormat";
    public static final String EXTRA_VIDEODATA = "videoData";

    // custom settings CS1..CS10
    public static final String EXTRA_CS1 = "cs1";
    /**
     * Each value is cs followed by its number, matching the constant names from cs1 to cs10.
     */
    public static final String EXTRA_CS2 = "cs2";
    public static final String EXTRA_CS3 = "cs3";
    public static final String EXTRA_CS4 = "cs4";
    public static final String EXTRA_CS5 = "cs5";
    public static final String EXTRA_CS6 = "cs6";
    public static final String EXTRA_CS7 = "cs7";
    public static final String EXTRA_CS8 = "cs8";
    public static final String EXTRA_CS9 = "cs9";
    public static final String EXTRA_CS10 = "cs10";
}
