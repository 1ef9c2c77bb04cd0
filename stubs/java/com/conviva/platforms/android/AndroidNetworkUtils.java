// Stand-in for AndroidNetworkUtils of the Conviva SDK's Android platform (not served by any registry): told the
// application's context before any platform service is made. The SDK is outside this build, so it
// does nothing.
package com.conviva.platforms.android;

import android.content.Context;

public final class AndroidNetworkUtils {
    private AndroidNetworkUtils() {
    }

    public static void initWithContext(Context context) {
    }
}
