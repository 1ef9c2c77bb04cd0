/*
 * Media tracking setup done entirely in init. It looks for the first media tracking item of type
 * conviva, composes the player version from the version tokens, and builds a Conviva system
 * interface with the application context. It logs either the result or the error. The other phases
 * do nothing.
 */
package com.renrovo.diva.conviva;

import android.content.Context;

import com.conviva.api.system.SystemInterface;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MediaTrackingSettings;

/**
 * Media tracking of the "conviva" item of the settings' media tracking list: builds the Conviva
 * system interface of the player (framework "Diva", at the player's version). The Conviva client
 * that would use it is outside this build (a stand-in), so no session is reported.
 */
public class ModuleConviva implements IModule {
    /**
     * Compared exactly, including case, with each media tracking item's type.
     */
    public static final String TRACKING_TYPE = "conviva";

    @IInjector.Inject
    private Context context;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IPathComposer pathComposer;
    @IInjector.Inject
    private IProductLogger logger;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        for (MediaTrackingSettings tracking : settings.pullList(MediaTrackingSettings.class)) {
            if (tracking.type.equals(TRACKING_TYPE)) {
                // The three version tokens are joined with dots; if the composer fills them with
                // 4, 2 and 1, the result is "4.2.1".
                String version = pathComposer.compose("{Diva.MajorVersion}.{Diva.MinorVersion}.{Diva.PatchVersion}");
                try {
                    // The application context is used so that the interface is not tied to a
                    // shorter-lived context.
                    SystemInterface systemInterface = AndroidSystemInterfaceFactoryDiva.build(context.getApplicationContext(), version, "Diva");
                    logger.deliverLog(LoggingLevel.DETAILED, "Media tracking: " + systemInterface + " ready", "info", "media tracking");
                } catch (Exception e) {
                    logger.deliverLog(LoggingLevel.STANDARD, "Media tracking: the Conviva system interface could not be built: " + e, "error", "media tracking");
                }
                // Only the first matching item is used.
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
