/*
 * Reads the logging section into the pulled LoggingSettings and pushes it back. The level is
 * accepted only when it matches a LoggingLevel constant ignoring case, and it is then stored
 * lower-cased. The debug service is copied as written.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.LoggingSettings;

import java.util.Map;

/**
 * Reads the log threshold and the remote debug log service (section "logging", parameters
 * "generalLevel" and "debugService") into LoggingSettings.
 */
public class ConfiguratorInterpreterLogging implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> settingsMapLogging = configuration.configurationMap.get("logging");
		LoggingSettings loggingSettings = settingsProvider.pull(LoggingSettings.class);

		if (settingsMapLogging != null) {
			// The level names are those of LoggingLevel, in any case; anything else keeps the
			// default and is logged.
			String level = settingsMapLogging.get("generallevel");
			if (level == null || level.equals("")) {
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '" + loggingSettings.generalLevel + "' is set. Section: logging. Parameter: generalLevel", "info", "logging");
			} else {
				// Compares the text against each constant's toString, ignoring case. If "Detailed"
				// matches a constant, it is stored as "detailed", whatever case the file used.
				boolean known = false;
				for (LoggingLevel l : LoggingLevel.values())
					if (l.toString().equalsIgnoreCase(level))
						known = true;
				if (known)
					loggingSettings.generalLevel = level.toLowerCase();
				else
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: wrong value '" + level + "', default value '" + loggingSettings.generalLevel + "' is set. Section: logging. Parameter: generalLevel", "error", "logging");
			}

			// Unlike the level, an empty debugservice is not treated as missing. Only null keeps
			// the old value, so an empty string replaces it.
			loggingSettings.debugService = settingsMapLogging.get("debugservice") == null ?
					loggingSettings.debugService : settingsMapLogging.get("debugservice");
		}
		else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'logging' is disabled, default values are set", "info", "logging");
		}

		settingsProvider.push(loggingSettings);
	}
}
