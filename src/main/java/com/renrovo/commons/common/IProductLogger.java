/*
 * Defines the product log. deliverLog sends a message to the providers registered by id, while
 * addOnBucket holds it and deliverLogFromBucket releases the held ones. setLoggingSettingsLevel
 * takes the level as text. The prepareLog methods build messages about setting values that are
 * missing, wrong or below a minimum, and deliver them when asked.
 */
package com.renrovo.commons.common;

/**
 * The product log: messages go to the registered providers, filtered by the configured level, or
 * wait in a bucket until the level is known.
 */
public interface IProductLogger extends ILogMessageProvider {
	void deliverLog(LoggingLevel level, String message, String category, String header);

	void addOnBucket(LoggingLevel level, String message, String category, String header);

	void deliverLogFromBucket();

	void setLoggingSettingsLevel(String level);

	void registerLogProvider(String id, ILogProvider logProvider);

	void prepareLogForMissingOrEmpty(String defaultValue, String sectionSetting, String parameterSetting, String wordTag, String label, boolean mandatory, boolean deliver);

	void prepareLogForWrong(String valueWrong, String defaultValue, String sectionSetting, String parameterSetting, String wordTag, String label, boolean deliver);

	void prepareLogForMinimumValue(String valueWrong, String defaultValue, String sectionSetting, String parameterSetting, String wordTag, String label, boolean deliver);
}
