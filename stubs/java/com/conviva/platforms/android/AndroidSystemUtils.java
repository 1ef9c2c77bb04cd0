// Stand-in for AndroidSystemUtils of the Conviva SDK's Android platform (not served by any registry): told the
// application's context before any platform service is made. The SDK is outside this build, so it
// does nothing.
package com.conviva.platforms.android;

import android.content.Context;

public final class AndroidSystemUtils {
    private AndroidSystemUtils() {
    }

    public static void initWithContext(Context context) {
    }
}
