/*
 * Checks that colours written in the settings become strings that Color.parseColor accepts,
 * covering alpha reordering, a 0x prefix, short and named forms, and inputs that fall back to
 * transparent.
 */
package com.renrovo.util;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DivaUtilTest {

    @Test
    public void settingsColoursBecomeAndroidColours() {
        // alpha comes last in the settings and first on Android
        assertEquals(Color.argb(0x80, 0xFF, 0x00, 0x00), parse("#FF000080"));
        assertEquals(Color.rgb(0x12, 0x34, 0x56), parse("0x123456"));
        assertEquals(Color.WHITE, parse("fff"));
        assertEquals(Color.RED, parse("Red"));
        // empty (the action items' default) or unreadable colours are transparent, not a crash
        assertEquals(Color.TRANSPARENT, parse(""));
        assertEquals(Color.TRANSPARENT, parse("not a colour"));
    }

    private static int parse(String settingsColour) {
        // parseColor throws IllegalArgumentException for a string it cannot read, so every case
        // here also requires transformIntoAndroidColor to return a readable colour.
        return Color.parseColor(DivaUtil.transformIntoAndroidColor(settingsColour));
    }
}
