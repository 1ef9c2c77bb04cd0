/*
 * A player module whose only work is in init: it reads the advertising settings and, when they
 * name an ad template path, logs once at the detailed level that no video ads are shown. The other
 * lifecycle steps do nothing.
 */
package com.renrovo.diva.googleIMA;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.settings.AdvertisingSettings;
import com.renrovo.settings.ISettingsProvider;

/**
 * Video advertisements of the advertisement settings, from the ad service at adTemplatePath. The
 * ad service is outside this build, so no ad is ever served: the module tells so once and the
 * video plays without ads (the loading layout of the config is never needed).
 */
public class ModuleGoogleIMA implements IModule {

    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IProductLogger logger;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        String adTemplatePath = settings.pull(AdvertisingSettings.class).adTemplatePath;
        // An empty path means ads are not configured, so nothing is logged and the video plays as
        // usual.
        if (!adTemplatePath.equals(""))
            logger.deliverLog(LoggingLevel.DETAILED, "No ad service for '" + adTemplatePath + "': no video ads are shown", "info", "advertisement");
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
