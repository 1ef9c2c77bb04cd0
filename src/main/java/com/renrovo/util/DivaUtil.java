/*
 * Static helpers with no shared state: one reads the host app's debug flag by reflection, one
 * installs a process-wide cookie manager once, and one converts colour texts from the settings
 * into the #AARRGGBB or #RRGGBB form that Android parses.
 */
package com.renrovo.util;

import android.content.Context;
import android.graphics.Color;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Helpers of the player activities.
 */
public final class DivaUtil {
    private static final String TRANSPARENT = "#00000000";

    private DivaUtil() {
    }

    /**
     * The DEBUG flag of the host app's BuildConfig (in the package of the context); false when it
     * cannot be read.
     */
    public static boolean getBuildConfigValue(Context context) {
        try {
            // Any failure, such as a missing class, a missing field or a field that is not
            // boolean, lands in the catch and yields false.
            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            return buildConfig.getField("DEBUG").getBoolean(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes the HTTP connections of the process keep and send back the cookies the services set,
     * unless a cookie handler is already installed.
     */
    public static synchronized void setDefaultCookieManager() {
        // synchronized makes the check and the install one step, so two threads cannot both
        // install a manager. A null store argument makes CookieManager use its default in-memory
        // store.
        if (CookieHandler.getDefault() == null)
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * Turns a colour of the settings file into one Color.parseColor reads. The settings write
     * colours as hex RGB, RRGGBB or RRGGBBAA (alpha last, with or without "#" or "0x"); Android
     * wants #AARRGGBB. "red", "#FF0000" and "FF0000" give "#FF0000"; "FF000080" gives "#80FF0000";
     * "F00" gives "#FF0000". A colour name Color.parseColor knows is passed on. An empty or
     * unreadable colour is transparent.
     */
    public static String transformIntoAndroidColor(String color) {
        if (color == null)
            return TRANSPARENT;
        String c = color.trim();
        if (c.startsWith("#"))
            c = c.substring(1);
        else if (c.startsWith("0x") || c.startsWith("0X"))
            c = c.substring(2);
        if (c.isEmpty())
            return TRANSPARENT;
        // The hex test comes first, so a name made only of hex letters is read as hex: "bad"
        // becomes "#BBAADD".
        if (!c.matches("[0-9a-fA-F]+"))
            return isColorName(c) ? c.toLowerCase() : TRANSPARENT;
        switch (c.length()) {
            case 3:
                return ("#" + c.charAt(0) + c.charAt(0) + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2)).toUpperCase();
            case 6:
                return ("#" + c).toUpperCase();
            case 8:
                // Alpha moves from the end to the front: the last two digits become the first
                // pair.
                return ("#" + c.substring(6) + c.substring(0, 6)).toUpperCase();
            // Any other count of hex digits, such as 4 or 5, is transparent.
            default:
                return TRANSPARENT;
        }
    }

    private static boolean isColorName(String name) {
        try {
            Color.parseColor(name.toLowerCase());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
