/*
 * Copies translationsPath into the url of the pulled TranslationsSettings and pushes it back.
 * Unlike the other interpreters, an absent section and an empty value are handled alike: both keep
 * the current url and log an error.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TranslationsSettings;

import java.util.Map;

/**
 * Reads the address of the translations (section "translations", parameter "translationsPath")
 * into TranslationsSettings, which the vocabulary loads from.
 */
public class ConfiguratorInterpreterTranslations implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> settingsMapTranslations = configuration.configurationMap.get("translations");
		TranslationsSettings translationsSettings = settingsProvider.pull(TranslationsSettings.class);

		// Collapses a missing section to a null path, so one check covers both cases.
		String path = settingsMapTranslations == null ? null : settingsMapTranslations.get("translationspath");
		if (path == null || path.equals(""))
			divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: value missing or empty, the translations cannot be loaded. Section: translations. Parameter: translationsPath", "error", "translations");
		else
			translationsSettings.url = path;

		// Pushed even when nothing changed, so later readers get the object with its prior url.
		settingsProvider.push(translationsSettings);
	}
}
