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
		List<TrackingSettings> trackingSettings = settingsProvider.pullList(TrackingSettings.class);

		if (settingsMapTracking != null) {
			for (Map<String, String> map : settingsMapTracking) {
				TrackingSettings setting = new TrackingSettings();
				// The type is lower-cased; an item without one is logged and left out.
				setting.type = map.get("type") == null ? setting.type : map.get("type").toLowerCase();
				if (setting.type.equals("")) {
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Missing or empty parameter for a tracking item (Configuration section: tracking, parameter: type)", "error", "tracking");
					continue;
				}
				setting.setting1 = map.get("setting1") == null ? setting.setting1 : map.get("setting1");
				setting.setting2 = map.get("setting2") == null ? setting.setting2 : map.get("setting2");
				setting.setting3 = map.get("setting3") == null ? setting.setting3 : map.get("setting3");
				setting.setting4 = map.get("setting4") == null ? setting.setting4 : map.get("setting4");
				setting.setting5 = map.get("setting5") == null ? setting.setting5 : map.get("setting5");
				setting.setting6 = map.get("setting6") == null ? setting.setting6 : map.get("setting6");
				setting.setting7 = map.get("setting7") == null ? setting.setting7 : map.get("setting7");
				setting.setting8 = map.get("setting8") == null ? setting.setting8 : map.get("setting8");
				setting.setting9 = map.get("setting9") == null ? setting.setting9 : map.get("setting9");
				trackingSettings.add(setting);
			}
		}
		else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'tracking' is disabled", "info", "tracking");
		}

		settingsProvider.pushList(trackingSettings);
	}
}
