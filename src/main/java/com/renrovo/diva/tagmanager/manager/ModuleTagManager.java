/*
 * A player module that does its setup in init. It finds the first tracking settings item of type
 * "tagmanager" and loads the tag manager singleton from it. It then registers a lifecycle listener
 * that disposes that singleton when the player is left, and registers itself with the analytics
 * tracker. After that, track is called for each analytics event and reads the parsed tracking map
 * from SingletonTM; whenever that map is null, events are dropped.
 */
package com.renrovo.diva.tagmanager.manager;

import android.content.Context;

import com.renrovo.analytics.AnalyticsEvent;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TrackingSettings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tag-manager tracking of the player: for the "tagmanager" item of the settings' tracking list it
 * loads the tag container setting1 and the tracking configuration at setting2 (the raw resource
 * of the config when setting2 is empty) through SingletonTM, and lets them go when the player is
 * left. Each event of a type the configuration names is pushed to the tag manager's data layer
 * once per event element of that type, with the element's attributes as values, their tokens
 * filled.
 */
public class ModuleTagManager implements IModule, IAnalyticsEventTracker.ITracker {
    public static final String TRACKING_TYPE = "tagmanager";

    @IInjector.Inject
    private ModuleTagManagerConfig config;
    @IInjector.Inject
    private Context context;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IProductLogger logger;
    @IInjector.Inject
    private ILifeCycleManager lifeCycleManager;
    @IInjector.Inject
    private IAnalyticsEventTracker tracker;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        // Only the first "tagmanager" item counts: the return below ends the loop, so a second
        // item neither loads another container nor registers the module twice.
        for (TrackingSettings tracking : settings.pullList(TrackingSettings.class)) {
            if (tracking.type.equals(TRACKING_TYPE)) {
                SingletonTM.getInstance(context, tracking.setting2, config.rawResId, tracking.setting1, logger);
                // The listener is added only when tag-manager tracking is configured; without it,
                // nothing is loaded and nothing is disposed.
                lifeCycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
                    @Override
                    public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State newState) {
                        if (newState == ILifeCycleManager.State.ExitFromDiva)
                            SingletonTM.disposeSingletonTM();
                    }
                });
                // The module registers itself last, after the singleton is set up. When no item
                // matches, the module never receives events.
                tracker.addTracker(this);
                return;
            }
        }
    }

    @Override
    public void track(AnalyticsEvent event) {
        Map<String, List<Map<String, Object>>> trackingMap = SingletonTM.map();
        // A null map, or an event type the configuration does not name, means nothing is pushed.
        List<Map<String, Object>> calls = trackingMap == null ? null : trackingMap.get(event.getType());
        if (calls == null)
            return;
        for (Map<String, Object> call : calls) {
            // A fresh LinkedHashMap for each push keeps the configured attribute order and leaves
            // the parsed configuration unchanged.
            Map<String, Object> values = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> entry : call.entrySet())
                values.put(entry.getKey(), tracker.compose(String.valueOf(entry.getValue()), event));
            SingletonTM.getTagManager().getDataLayer().pushEvent(event.getType(), values);
        }
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
