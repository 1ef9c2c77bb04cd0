// Stand-in for ResultCallback of the Google Play services client library (not served by any
// registry): what a pending result calls with its result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
