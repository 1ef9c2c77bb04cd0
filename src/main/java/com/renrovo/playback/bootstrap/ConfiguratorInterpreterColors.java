/*
 * Lays the colors section over the pulled ColorsSettings one field at a time and pushes the
 * result. Each of the seven colours goes through value, which returns the file's string, or the
 * field's current value when the string is absent or empty. A partial section therefore changes
 * only the colours it names. Values are stored as raw strings, and no colour format is checked
 * here.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.colors.ColorsSettings;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;

import java.util.Map;

/**
 * Reads the colour scheme (section "colors", parameters "overlayBg", "overlayFg", "highlight",
 * "controlbarBg", "controlbarFg", "controlbarTimelineBg", "controlbarTimelineFg") into
 * ColorsSettings, which the ColorsManager hands to the overlays. A missing colour keeps the
 * layout's own.
 */
public class ConfiguratorInterpreterColors implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		Map<String, String> settingsMapColors = configuration.configurationMap.get("colors");
		ColorsSettings colorsSettings = settingsProvider.pull(ColorsSettings.class);

		if (settingsMapColors != null) {
			// Each call passes the current field as the default. For example, with overlaybg set
			// to "", the old overlayBg is written back unchanged and a verbose note is logged.
			colorsSettings.overlayBg = value(settingsMapColors, "overlaybg", colorsSettings.overlayBg);
			colorsSettings.overlayFg = value(settingsMapColors, "overlayfg", colorsSettings.overlayFg);
			colorsSettings.highlight = value(settingsMapColors, "highlight", colorsSettings.highlight);
			colorsSettings.controlbarBg = value(settingsMapColors, "controlbarbg", colorsSettings.controlbarBg);
			colorsSettings.controlbarFg = value(settingsMapColors, "controlbarfg", colorsSettings.controlbarFg);
			colorsSettings.controlbarTimelineBg = value(settingsMapColors, "controlbartimelinebg", colorsSettings.controlbarTimelineBg);
			colorsSettings.controlbarTimelineFg = value(settingsMapColors, "controlbartimelinefg", colorsSettings.controlbarTimelineFg);
		}
		else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'colors' is disabled, the layouts' colours are used", "info", "colors");
		}

		settingsProvider.push(colorsSettings);
	}

	/**
	 * Returns the mapped value unless it is null or empty, in which case defaultValue is returned
	 * and the key is logged. The key must already be lower-cased to match the parsed map.
	 */
	private String value(Map<String, String> map, String key, String defaultValue) {
		String v = map.get(key);
		if (v == null || v.equals("")) {
			divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Settings file: value missing or empty, the layout's colour is kept. Section: colors. Parameter: " + key, "info", "colors");
			return defaultValue;
		}
		return v;
	}
}
