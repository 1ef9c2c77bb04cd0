/*
 * Static helpers that read display size and colours from a Context's resources.
 */
package com.renrovo.im.ott.android.common.ott_imcl.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;

public class OttImclUiUtility {

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeigth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getColor(Context context, int colorRes) {
        // ContextCompat resolves the colour with the context's theme where the platform supports
        // it and falls back to the plain resource lookup otherwise; an unknown id throws
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, colorRes);
    }
}
