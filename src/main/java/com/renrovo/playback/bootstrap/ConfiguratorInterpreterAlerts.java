/*
 * Copies the alerts section into the shared AlertsSettings. The settings object is pulled from the
 * provider, changed in place and pushed back, so any name the file leaves out keeps the value it
 * already had. Keys are looked up lower-cased because the parsed Configuration stores them that
 * way.
 */
package com.renrovo.playback.bootstrap;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.AlertsSettings;
import com.renrovo.settings.ISettingsProvider;

import java.util.Map;

/**
 * Reads the live alerts (section "alerts", parameters "collectionName" and "scopeName") into
 * AlertsSettings. The section enables them; a missing or empty name keeps its default.
 */
public class ConfiguratorInterpreterAlerts implements IConfiguratorInterpreter {

	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;

	@Override
	public void settingsInterpreter(Configuration configuration) {
		// A null map means the section is absent. That alone decides whether alerts are enabled,
		// even when both names turn out empty.
		Map<String, String> settingsMapAlerts = configuration.configurationMap.get("alerts");
		AlertsSettings alertsSettings = settingsProvider.pull(AlertsSettings.class);

		if (settingsMapAlerts != null) {
			alertsSettings.enabled = true;

			String collection = settingsMapAlerts.get("collectionname");
			if (collection == null || collection.equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '" + alertsSettings.collectionName + "' is set. Section: alerts. Parameter: collectionName", "warning", "alerts");
			else
				alertsSettings.collectionName = collection;

			String scope = settingsMapAlerts.get("scopename");
			if (scope == null || scope.equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '" + alertsSettings.scopeName + "' is set. Section: alerts. Parameter: scopeName", "warning", "alerts");
			else
				alertsSettings.scopeName = scope;
		}
		else {
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'alerts' is disabled", "info", "alerts");
		}

		// Pushed on every path. With no section, enabled is never set false here, so it keeps
		// whatever value the pulled object had.
		settingsProvider.push(alertsSettings);
	}
}
