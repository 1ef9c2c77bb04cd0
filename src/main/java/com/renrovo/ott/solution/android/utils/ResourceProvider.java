/*
 * Holds only a TAG constant equal to the simple class name.
 */
package com.renrovo.ott.solution.android.utils;

public class ResourceProvider {

    public static final String TAG = ResourceProvider.class.getSimpleName();
}
