/*
 * A static helper that turns dates into text.
 */
package com.renrovo.im.ott.android.common.ott_imcl.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OttImclDateUtility {

    /**
     * Formats the date with a SimpleDateFormat pattern in the default time zone and locale. A null
     * date throws, which the callers catch.
     */
    public static String convertDateToString(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call, so no formatter is shared between threads;
        // an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(date);
    }
}
