/*
 * Declares activity callbacks, from creation through stop plus result, menu, configuration and
 * permission events, for an object that an activity passes them on to.
 */
package com.renrovo.im.ott.android.common.ott_imcl.interfaces;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

public interface OttImclActivityProxyInterface {
    void onCreate(Bundle savedInstanceState);

    void onPause();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onOptionsItemSelected(MenuItem item);

    void onPostCreate(Bundle savedInstanceState);

    void onStop();

    void onResume();

    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    /**
     * As in the Android callback, permissions and grantResults are parallel arrays, with one grant
     * result per requested permission.
     */
    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
