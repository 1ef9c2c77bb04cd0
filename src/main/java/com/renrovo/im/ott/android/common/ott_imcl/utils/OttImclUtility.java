/*
 * A static helper that sends the user to another app.
 */
package com.renrovo.im.ott.android.common.ott_imcl.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class OttImclUtility {

    /**
     * Opens the installed app with this package name, or else its page in the app store.
     */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that is what triggers the store fallback.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(OttImclUtility.class.getSimpleName(), "No app store to open " + packageName);
        }
    }
}
