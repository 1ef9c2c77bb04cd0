/*
 * Builds one TrackingSettings per item of the tracking list section, appends them to the list
 * pulled from the settings provider and pushes the list back. Reading each item is left to
 * ConfiguratorInterpreterCore.readTrackingItem. This class only drops items whose type came out
 * empty.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TrackingSettings;

import java.util.List;
import java.util.Map;

/**
 * Reads the analytics trackers (list section "tracking", one item per tracker with "type" and
 * "setting1".."setting9") into the TrackingSettings list.
 */
public class ConfiguratorInterpreterAnalytics implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		List<Map<String, String>> settingsMapTracking = configuration.configurationMapList.get("tracking");
		// New trackers are added to the pulled list, not to a fresh one, so entries already in it
		// are kept.
		List<TrackingSettings> trackingSettings = settingsProvider.pullList(TrackingSettings.class);

		if (settingsMapTracking != null) {
			for (Map<String, String> map : settingsMapTracking) {
				TrackingSettings setting = new TrackingSettings();
				// The type is lower-cased; an item without one is logged and left out.
				ConfiguratorInterpreterCore.readTrackingItem(map, setting);
				// equals is called on type directly, so readTrackingItem must leave it non-null
				// (empty, for instance) when the item has no type.
				if (setting.type.equals("")) {
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Missing or empty parameter for a tracking item (Configuration section: tracking, parameter: type)", "error", "tracking");
					continue;
				}
				trackingSettings.add(setting);
			}
		}
		else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'tracking' is disabled", "info", "tracking");
		}

		settingsProvider.pushList(trackingSettings);
	}
}
