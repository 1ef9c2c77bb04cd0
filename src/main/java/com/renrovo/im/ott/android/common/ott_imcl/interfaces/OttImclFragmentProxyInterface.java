/*
 * Declares fragment callbacks, from attach through detach plus result, state-saving, low-memory,
 * configuration and permission events, for an object that a fragment passes them on to.
 */
package com.renrovo.im.ott.android.common.ott_imcl.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface OttImclFragmentProxyInterface {
    void onDetach();

    void onAttach(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onLowMemory();

    void onConfigurationChanged(Configuration newConfig);

    void onStop();

    void onDestroy();

    void onStart();

    /**
     * As in the Android callback, grantResults holds one entry for each name in permissions, in
     * the same order.
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
