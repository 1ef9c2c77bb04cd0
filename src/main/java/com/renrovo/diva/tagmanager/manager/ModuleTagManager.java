package com.renrovo.diva.tagmanager.manager;

import android.content.Context;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TrackingSettings;

/**
 * Tag-manager tracking of the player: for the "tagmanager" item of the settings' tracking list it
 * loads the tag container setting1 and the tracking configuration at setting2 (the raw resource
 * of the config when setting2 is empty) through SingletonTM, and lets them go when the player is
 * left.
 */
public class ModuleTagManager implements IModule {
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

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        for (TrackingSettings tracking : settings.pullList(TrackingSettings.class)) {
            if (tracking.type.equals(TRACKING_TYPE)) {
                SingletonTM.getInstance(context, tracking.setting2, config.rawResId, tracking.setting1, logger);
                lifeCycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
                    @Override
                    public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State newState) {
                        if (newState == ILifeCycleManager.State.ExitFromDiva)
                            SingletonTM.disposeSingletonTM();
                    }
                });
                return;
            }
        }
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
