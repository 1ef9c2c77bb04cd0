package com.renrovo.im.ott.android.common.trackingmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fans lifecycle events and tracking requests out to trackers registered by type string.
 */
public class TrackingManager {
    private static TrackingManager mInstance = null;

    private Context mContext;

    private Map<String, Tracker> mTrackers;

    private DEVICE_TYPE mDeviceType;

    private enum DEVICE_TYPE {
        SMARTPHONE,
        TABLET,
        TV
    }

    /**
     * The default provider returns an empty map. The setter rejects null, so track can always call
     * the provider.
     */
    private TrackingManagerParamProvider mTrackingManagerParamProvider = new TrackingManagerParamProvider() {
        @Override
        public Map<String, Object> getExtraParameters() {
            return new HashMap<>();
        }
    };

    /**
     * Init TrackingManager with a context
     *
     * @param context Android context
     */
    public static void init(Context context) {
        // Each call replaces the previous instance, dropping its registered trackers and provider.
        mInstance = new TrackingManager(context);
    }

    public TrackingManager(Context context) {
        mContext = context;

        mTrackers = new HashMap<>();

        // Device type is read once here. TV is never assigned, so items listing only "tv" are
        // always skipped.
        boolean isTablet = context.getResources().getBoolean(R.bool.trackingmanager_isTablet);
        if (isTablet) {
            mDeviceType = DEVICE_TYPE.TABLET;
        } else {
            mDeviceType = DEVICE_TYPE.SMARTPHONE;
        }
    }

    /**
     * Get TrackingManager singleton
     *
     * @return TrackingManager instance, if no initialized throw IllegalStateException
     */
    public static TrackingManager getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("TrackingManager not initialized!");
        }
        return mInstance;
    }

    /**
     * Register a new tracker identified by trackerType
     *
     * @param trackerType Tracker identifier. This value will be used to match type field in tracking json
     * @param tracker     Tracker instance to register
     */
    public void registerTracker(String trackerType, Tracker tracker) {
        if (trackerType == null || trackerType.length() == 0) {
            throw new IllegalArgumentException("TrackerType can't be empty");
        }
        if (tracker == null) {
            throw new IllegalArgumentException("Tracker can't be null");
        }
        // Registering the same type again replaces the earlier tracker. Matching in track ignores
        // case, so "Omniture" and "omniture" would both receive an item typed "omniture".
        mTrackers.put(trackerType, tracker);
    }

    /**
     * Set a new provider for common extra parameters that can be sent with current tracking.
     *
     * @param trackingManagerParamProvider TackingManagerParamProvider instance
     */
    public void setTrackingManagerParamProvider(TrackingManagerParamProvider trackingManagerParamProvider) {
        if (trackingManagerParamProvider == null) {
            throw new IllegalArgumentException("TrackingManagerParamProvider can't be null");
        }
        mTrackingManagerParamProvider = trackingManagerParamProvider;
    }

    /**
     * Call this in onNewIntent (see Activity doc for details)
     *
     * @param activity Current active Activity
     * @param intent   The intent just created
     */
    public void onNewIntent(Activity activity, Intent intent) {
        // HashMap iteration gives trackers no fixed call order.
        if (mTrackers != null) {
            for (String tracker : mTrackers.keySet()) {
                mTrackers.get(tracker).onNewIntent(activity, intent);
            }
        }
    }

    /**
     * Call this in onResume (see Activity doc for details)
     *
     * @param activity Current active Activity
     */
    public void onResume(Activity activity) {
        if (mTrackers != null) {
            for (String tracker : mTrackers.keySet()) {
                mTrackers.get(tracker).onResume(activity);
            }
        }
    }

    /**
     * Call this in onPause (see Activity doc for details)
     *
     * @param activity Current active Activity
     */
    public void onPause(Activity activity) {
        if (mTrackers != null) {
            for (String tracker : mTrackers.keySet()) {
                mTrackers.get(tracker).onPause(activity);
            }
        }
    }

    /**
     * Call this on destroy
     */
    public void onDestroyTrackers() {
        if (mTrackers != null) {
            for (String tracker : mTrackers.keySet()) {
                mTrackers.get(tracker).onDestroyTracker();
            }
        }
    }

    /**
     * Track action based by tracking json parameter. Below the json struct:
     * <p/>
     * {
     * "iitype":"tracking",
     * "items":[
     * "type":"omniture",
     * "platforms":["android"],
     * "devices":["smartphone"],
     * "action":"someaction",
     * "parameters":{
     * "name":"Event name",
     * "eVar50":"eVar50 loginState",
     * "eVar51":"eVar51 userId",
     * "products":"someproduct"
     * }
     * ]
     * }
     * <p/>
     * Each item will be run only on the Tracker registered on the identifier matching its type.
     * Registered tracker can be omniture or other
     *
     * @param tracking Tracking json
     */
    public void track(String tracking) {
        // Null or empty input is ignored without any signal.
        if (tracking == null || tracking.length() == 0) {
            return;
        }

        JSONObject trackingJson;
        try {
            trackingJson = new JSONObject(tracking);

            // Each item must have type, platforms, devices, action and parameters. A missing key
            // throws, and the catch sits outside the loop, so later items are dropped while
            // earlier ones have already been tracked.
            JSONArray itemsJson = trackingJson.getJSONArray("items");
            for (int i = 0; i < itemsJson.length(); i++) {
                JSONObject itemJson = itemsJson.getJSONObject(i);
                String type = itemJson.getString("type");
                JSONArray platforms = itemJson.getJSONArray("platforms");
                JSONArray devices = itemJson.getJSONArray("devices");
                String action = itemJson.getString("action");
                JSONObject parameters = itemJson.getJSONObject("parameters");
                Map<String, Object> parametersMap = new HashMap<>();
                if (parameters != null) {
                    Iterator<String> keysItr = parameters.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        // Every value is passed on as a string, so 5 arrives as "5".
                        String value = parameters.getString(key);
                        parametersMap.put(key, value);
                    }
                }

                // An empty platforms array matches every platform. The devices check below works
                // the same way.
                if (platforms != null && platforms.length() > 0) {
                    boolean gotIt = false;
                    for (int j = 0; j < platforms.length(); j++) {
                        String platform = platforms.getString(j);
                        if (platform.equalsIgnoreCase("android")) {
                            gotIt = true;
                            break;
                        }
                    }
                    if (!gotIt) {
                        continue;
                    }
                }

                if (devices != null && devices.length() > 0) {
                    boolean gotIt = false;
                    for (int j = 0; j < devices.length(); j++) {
                        String device = devices.getString(j);
                        if (device.equalsIgnoreCase("smartphone") && mDeviceType == DEVICE_TYPE.SMARTPHONE) {
                            gotIt = true;
                            break;
                        } else if (device.equalsIgnoreCase("tablet") && mDeviceType == DEVICE_TYPE.TABLET) {
                            gotIt = true;
                            break;
                        } else if (device.equalsIgnoreCase("tv") && mDeviceType == DEVICE_TYPE.TV) {
                            gotIt = true;
                            break;
                        }
                    }
                    if (!gotIt) {
                        continue;
                    }
                }

                if (mTrackers != null) {
                    for (String tracker : mTrackers.keySet()) {
                        if (type.equalsIgnoreCase(tracker)) {
                            // add parameters for TrackingManager
                            Map<String, Object> extraParamsForTrackingManager = mTrackingManagerParamProvider.getExtraParameters();
                            if (extraParamsForTrackingManager != null) {
                                parametersMap.putAll(extraParamsForTrackingManager);
                            }
                            // add parameters for tracker
                            Map<String, Object> extraParamsForTracker = mTrackers.get(tracker).getExtraParameters();
                            if (extraParamsForTracker != null) {
                                parametersMap.putAll(extraParamsForTracker);
                            }
                            mTrackers.get(tracker).track(action, parametersMap);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are printed and swallowed; the caller cannot tell that tracking failed.
            e.printStackTrace();
        }
    }

    /**
     * Track custom action for all registered trackers
     *
     * @param action Action to track
     */
    public void trackCustom(String action) {
        // Sent to every registered tracker, whatever its type.
        if (mTrackers != null) {
            for (String tracker : mTrackers.keySet()) {
                mTrackers.get(tracker).trackCustom(action);
            }
        }
    }
}
