// Stand-in for TagManager of Google Tag Manager (not served by any registry). The tag service is
// outside this build, so this is a plain stand-in: there is no saved, default (resource 0) or
// network container to load, and a load's callback gets at once a holder whose status is not a
// success.
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public final class TagManager {
    private static final String TAG = "TagManager";
    private static TagManager instance;

    private final DataLayer dataLayer = new DataLayer();
    private boolean verbose;

    private TagManager() {
    }

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null)
            instance = new TagManager();
        return instance;
    }

    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(final String containerId, int defaultContainerResourceId) {
        return new PendingResult<ContainerHolder>() {
            // maxTime and timeUnit are ignored here; Play services gives a timed-out result once
            // the wait runs out.
            @Override
            public void setResultCallback(ResultCallback<ContainerHolder> callback, long maxTime, TimeUnit timeUnit) {
                if (verbose)
                    Log.v(TAG, "no container " + containerId + " to load");
                callback.onResult(new ContainerHolder(new Status(false)));
            }
        };
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }

    public void setVerboseLoggingEnabled(boolean enableVerboseLogging) {
        verbose = enableVerboseLogging;
    }
}
