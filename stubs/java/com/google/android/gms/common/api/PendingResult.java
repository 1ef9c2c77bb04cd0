// Stand-in for PendingResult of the Google Play services client library (not served by any
// registry): a result that arrives later, handed to the callback once it is there or the wait has
// timed out.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * Play services makes this an abstract class.
 */
public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback, long maxTime, TimeUnit timeUnit);
}
