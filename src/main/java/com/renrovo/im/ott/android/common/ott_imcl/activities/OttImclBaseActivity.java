/*
 * Fans each Activity callback out to a list of proxy helpers. For create, post-create, start,
 * resume, result, configuration and permission callbacks, the superclass runs first and then the
 * proxies. For pause and stop the order is reversed: the proxies act before the superclass pauses
 * or stops the activity. An options item stops at the first proxy that claims it.
 */
package com.renrovo.im.ott.android.common.ott_imcl.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.renrovo.im.ott.android.common.ott_imcl.interfaces.OttImclActivityProxyInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hands its lifecycle, result, menu and permission callbacks to the helpers added
 * with addProxy (such as the toolbar drawer helper), in the order they were added.
 */
public class OttImclBaseActivity extends AppCompatActivity {

    /**
     * Kept in insertion order with no duplicate check, so a proxy added twice is called twice for
     * every callback.
     */
    private final List<OttImclActivityProxyInterface> mProxies = new ArrayList<>();

    /**
     * A proxy only sees the callbacks dispatched after it is added. To receive onCreate it must be
     * added before this class's onCreate reaches its loop, for example in a subclass's onCreate
     * before it calls super.
     */
    public void addProxy(OttImclActivityProxyInterface proxy) {
        mProxies.add(proxy);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each proxy gets the same saved-state bundle, which Android passes as null on a first
        // launch.
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onResume();
    }

    @Override
    protected void onPause() {
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (OttImclActivityProxyInterface proxy : mProxies) proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The first helper that handles the item ends the search.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        for (OttImclActivityProxyInterface proxy : mProxies) {
            if (proxy.onOptionsItemSelected(item)) return true;
        }
        // Reached only when every proxy returned false, which includes the case where no proxy was
        // added.
        return super.onOptionsItemSelected(item);
    }
}
