// Stand-in for AndroidHttpInterface of the Conviva SDK's Android platform (not served by any registry): a platform
// service handed to SystemInterface. The SDK is outside this build, so it does nothing.
package com.conviva.platforms.android;

public class AndroidHttpInterface {
}
