// Stand-in for AndroidStorageInterface of the Conviva SDK's Android platform (not served by any registry): a platform
// service, made on the application's context, handed to SystemInterface. The SDK is outside this
// build, so it does nothing.
package com.conviva.platforms.android;

import android.content.Context;

public class AndroidStorageInterface {
    public AndroidStorageInterface(Context context) {
    }
}
