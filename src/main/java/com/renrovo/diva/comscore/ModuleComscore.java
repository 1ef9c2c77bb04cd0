package com.renrovo.diva.comscore;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TrackingSettings;

/**
 * comScore tracking, for the "comscore" item of the settings' tracking list. The comScore SDK is
 * outside this build, so there is no tracker to start: the module tells so when the item is there.
 */
public class ModuleComscore implements IModule {
    public static final String TRACKING_TYPE = "comscore";

    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IProductLogger logger;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        for (TrackingSettings tracking : settings.pullList(TrackingSettings.class))
            if (tracking.type.equals(TRACKING_TYPE))
                logger.deliverLog(LoggingLevel.DETAILED, "No comScore tracker in this build: its events are not sent", "info", "tracking");
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
