/*
 * Implements the module lifecycle, but only init does any work: it scans the media tracking
 * settings and writes one log line for each entry whose type is akamai.
 */
package com.renrovo.media.analytics;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MediaTrackingSettings;

/**
 * Media analytics of the "akamai" item of the settings' media tracking list. Its analytics plugin
 * is outside this build, so there is nothing to start: the module tells so when the item is there.
 */
public class ModuleMediaAnalyticsAkamai implements IModule {
    /**
     * Compared case-sensitively, so a type of "Akamai" does not match.
     */
    public static final String TRACKING_TYPE = "akamai";

    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IProductLogger logger;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        // The loop runs once per matching entry, so two akamai entries give two log lines; an
        // entry whose type is null throws NullPointerException from equals.
        for (MediaTrackingSettings tracking : settings.pullList(MediaTrackingSettings.class))
            if (tracking.type.equals(TRACKING_TYPE))
                logger.deliverLog(LoggingLevel.DETAILED, "No Akamai media analytics in this build: the playback is not reported", "info", "media tracking");
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
