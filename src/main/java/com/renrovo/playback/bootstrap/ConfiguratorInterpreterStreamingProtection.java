/*
 * Turns the streamingProtection section into StreamingProtectionSettings, pulled from and pushed
 * back to the settings provider. Protection is switched on only when the section gives a non-empty
 * token service address. A present section without one switches it off explicitly.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.StreamingProtectionSettings;

import java.util.Map;

/**
 * Reads the tokenisation of the stream address (section "streamingProtection", parameter
 * "tokenServiceUrl") into StreamingProtectionSettings. The section with a service address
 * enables it.
 */
public class ConfiguratorInterpreterStreamingProtection implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		// Looked up as "streamingprotection" because the parsed configuration lower-cases section
		// names.
		Map<String, String> settingsMapProtection = configuration.configurationMap.get("streamingprotection");
		StreamingProtectionSettings protectionSettings = settingsProvider.pull(StreamingProtectionSettings.class);

		if (settingsMapProtection != null) {
			String url = settingsMapProtection.get("tokenserviceurl");
			if (url == null || url.equals("")) {
				// Set false explicitly, so a pulled object that was enabled is turned off.
				// tokenServiceUrl itself is not cleared.
				protectionSettings.enabled = false;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: value missing or empty, disabling the streaming protection. Section: streamingProtection. Parameter: tokenServiceUrl", "error", "streamingprotection");
			} else {
				protectionSettings.enabled = true;
				protectionSettings.tokenServiceUrl = url;
			}
		}
		else {
			// With no section, enabled is not touched and keeps the pulled value.
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'streamingProtection' is disabled", "info", "streamingprotection");
		}

		settingsProvider.push(protectionSettings);
	}
}
