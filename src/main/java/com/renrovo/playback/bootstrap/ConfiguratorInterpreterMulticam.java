/*
 * Sets the two multicam flags of the pulled MulticamSettings from the multicam section and pushes
 * the object back. Each flag is written only when ConfiguratorInterpreterCore.isValidBooleanTag
 * accepts its key. Otherwise the object's current value stays and a warning is logged.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MulticamSettings;

import java.util.Map;

/**
 * Reads the multicam switches (section "multicam", parameters "enabled" and "enable360Cameras")
 * into MulticamSettings. A missing or wrong value keeps the default (off).
 */
public class ConfiguratorInterpreterMulticam implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> settingsMapMulticam = configuration.configurationMap.get("multicam");
		MulticamSettings multicamSettings = settingsProvider.pull(MulticamSettings.class);

		if (settingsMapMulticam != null) {
			// The value is dereferenced relying on isValidBooleanTag having found it. It counts as
			// true only when it equals "true" ignoring case (for example "TRUE"), and as false for
			// any other accepted text.
			if (ConfiguratorInterpreterCore.isValidBooleanTag(settingsMapMulticam, "enabled"))
				multicamSettings.enabled = settingsMapMulticam.get("enabled").equalsIgnoreCase("true");
			else
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or wrong, default value 'false' is set. Section: multicam. Parameter: enabled", "warning", "multicam");

			// The key is the lower-cased enable360cameras, matching how the Configuration stores
			// names, while the log text keeps the file's spelling.
			if (ConfiguratorInterpreterCore.isValidBooleanTag(settingsMapMulticam, "enable360cameras"))
				multicamSettings.enable360Cameras = settingsMapMulticam.get("enable360cameras").equalsIgnoreCase("true");
			else
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or wrong, default value 'false' is set. Section: multicam. Parameter: enable360Cameras", "warning", "multicam");
		}
		else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'multicam' is disabled", "info", "multicam");
		}

		settingsProvider.push(multicamSettings);
	}
}
