// Stand-in for DataLayer of Google Tag Manager (not served by any registry): the tag service is
// outside this build, so a pushed event goes nowhere; each push is logged and recorded in `calls`,
// so that tests can read what the player pushed.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DataLayer {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    DataLayer() {
    }

    public void pushEvent(String eventName, Map<String, ?> update) {
        String call = "pushEvent(" + eventName + ", " + update + ")";
        Log.v("TagManager", call);
        calls.add(call);
    }
}
