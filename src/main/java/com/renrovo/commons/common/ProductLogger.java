/*
 * Filters log messages against a configured level and passes them to every registered provider, or
 * queues them in a bucket to send later. The constructor turns the settings level string into an
 * integer threshold. deliverLog forwards a message only when that threshold is at least the
 * message level's value and a provider is registered, then picks the provider method from the
 * category string, ignoring case. addOnBucket queues messages, and deliverLogFromBucket sends them
 * in order through deliverLog and then empties the queue.
 */
package com.renrovo.commons.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductLogger implements IProductLogger {
	
	private static final String debug = "debug";
	private static final String verbose = "verbose";
	/**
	 * Threshold from translateLevel; a message is dropped when its level value is greater than
	 * this.
	 */
	private int loggingLevelFromSettingsTranslated;
	/**
	 * Keyed by provider id; registerLogProvider keeps the first provider given for an id.
	 */
	private Map <String,ILogProvider> listOfLogProvider;
	private List <ItemOfLogBucket> listOfLogOnBucket;
	/**
	 * When false, setLoggingSettingsLevel rewrites a requested "debug" level to "verbose".
	 */
	private boolean debugMode;
	private String loggingSettingsLevel;
	
	public ProductLogger(boolean debugMode, String loggingSettingsLevel) {
		
		this.loggingLevelFromSettingsTranslated = 0;
		this.listOfLogProvider =  new HashMap <String,ILogProvider>();
		this.listOfLogOnBucket = new ArrayList <ItemOfLogBucket>();
		this.debugMode = debugMode;
		this.loggingSettingsLevel = loggingSettingsLevel;
		
		// loggingSettingsLevel must not be null, because translateLevel calls equalsIgnoreCase on
		// it.
		this.loggingLevelFromSettingsTranslated = translateLevel(this.loggingSettingsLevel);
	}
	
	@Override
	public void deliverLog(LoggingLevel currentMessageLevel, String currentMessage, String format, String logHeader) {
		// Both the level check and the empty-provider check are needed; with no providers the
		// message is discarded, not queued.
		if(this.loggingLevelFromSettingsTranslated >= currentMessageLevel.getValue() && !this.listOfLogProvider.isEmpty()) {
			 
			// format must be non-null; a category matching none of the five DivaLogCategory
			// strings is silently dropped.
			if (format.equalsIgnoreCase(DivaLogCategory.error)) {
				// Iterating over a copy lets a provider register another provider during the
				// callback without a ConcurrentModificationException.
				for (ILogProvider logProvider : new ArrayList <>(listOfLogProvider.values())) 
					logProvider.logError(logHeader, currentMessage,currentMessageLevel);
			}
			else if (format.equalsIgnoreCase(DivaLogCategory.debug)) {
				for (ILogProvider logProvider : new ArrayList <>(listOfLogProvider.values())) 
					logProvider.logDebug(logHeader, currentMessage,currentMessageLevel);
			}
			else if (format.equalsIgnoreCase(DivaLogCategory.info)) {
				for (ILogProvider logProvider : new ArrayList <>(listOfLogProvider.values())) 
					logProvider.logInfo(logHeader, currentMessage,currentMessageLevel);
			}
			else if (format.equalsIgnoreCase(DivaLogCategory.verbose)) {
				for (ILogProvider logProvider : new ArrayList <>(listOfLogProvider.values())) 
					logProvider.logVerbose(logHeader, currentMessage,currentMessageLevel);
			}
			else if (format.equalsIgnoreCase(DivaLogCategory.warning)) {
				for (ILogProvider logProvider : new ArrayList <>(listOfLogProvider.values())) 
					logProvider.logWarning(logHeader, currentMessage,currentMessageLevel);
			}
		}
	}

	/**
	 * Matches the string against each level's toString, ignoring case, so "Verbose" gives
	 * VERBOSE's value, while an unknown string such as "trace" falls back to STANDARD.
	 */
	private int translateLevel(String loggingSettingsLevel ) {
		if (loggingSettingsLevel.equalsIgnoreCase(LoggingLevel.NONE.toString()))
			return LoggingLevel.NONE.getValue();
		if (loggingSettingsLevel.equalsIgnoreCase(LoggingLevel.STANDARD.toString()))
			return LoggingLevel.STANDARD.getValue();
		if (loggingSettingsLevel.equalsIgnoreCase(LoggingLevel.DETAILED.toString()))
			return LoggingLevel.DETAILED.getValue();
		if (loggingSettingsLevel.equalsIgnoreCase(LoggingLevel.VERBOSE.toString()))
			return LoggingLevel.VERBOSE.getValue();
		if (loggingSettingsLevel.equalsIgnoreCase(LoggingLevel.DEBUG.toString()))
			return LoggingLevel.DEBUG.getValue();
		
		return LoggingLevel.STANDARD.getValue(); 
	}

	@Override
	public void setLoggingSettingsLevel(String levelTobeSet) {
		//se debugMode è true allora la configurazione non viene forzata e il nlivello è quello impostato nel parametro
		//se debugMode è falso allora la configurazione viene forzata a Verbose anche se è stato messo debug.
		
		if (!this.debugMode && levelTobeSet.equals(debug)) 
			this.loggingSettingsLevel = verbose;
		else
			this.loggingSettingsLevel = levelTobeSet;
		
		this.loggingLevelFromSettingsTranslated = translateLevel(this.loggingSettingsLevel);
	}

	@Override
	public void registerLogProvider(String id, ILogProvider logProvider) {
		// A duplicate id is ignored, not replaced.
		if(!this.listOfLogProvider.containsKey(id)) {
			this.listOfLogProvider.put(id, logProvider);
		}
	}

	@Override
	public void addOnBucket(LoggingLevel currentMessageLevel, String currentMessage, String format, String logHeader) {
		// No level check happens here; the threshold in force when deliverLogFromBucket runs
		// decides whether the message is sent.
		ItemOfLogBucket log = new ItemOfLogBucket();
		
		log.level= currentMessageLevel;
	    log.message= currentMessage;
	    log.category= format;
	    log.label = logHeader;
	    
	    listOfLogOnBucket.add(log);
	}

	@Override
	public void deliverLogFromBucket() {
		// After sending, the bucket is cleared so the same messages are not delivered twice.
		if (listOfLogOnBucket.size() != 0) {
			for (ItemOfLogBucket logItem : listOfLogOnBucket) {
				deliverLog(logItem.level,logItem.message,logItem.category,logItem.label);
			}
			listOfLogOnBucket.clear();
		}
	}

	@Override
	public void prepareLogForMissingOrEmpty(String defaultValue, String sectionSetting, String parameterSetting,String wordTag,String label,boolean mandatory, boolean deliver) {

		
		if (deliver) {
			// Missing or empty values are reported at DETAILED level in the warning category, so a
			// STANDARD threshold may filter them out.
			deliverLog(LoggingLevel.DETAILED, "Value missing or empty for '"+wordTag+"', using "+defaultValue+" as default. Configuration section: "+sectionSetting+", parameter in items: "+parameterSetting+"", DivaLogCategory.warning, label);
		}
		else {
			addOnBucket(LoggingLevel.DETAILED, "Value missing or empty for '"+wordTag+"', using "+defaultValue+" as default. Configuration section: "+sectionSetting+", parameter in items: "+parameterSetting+"", DivaLogCategory.warning, label);
		}
	}

	@Override
	public void prepareLogForWrong(String valueWrong, String defaultValue, String sectionSetting, String parameterSetting,String wordTag,String label, boolean deliver) {
		if (deliver) {
			// Wrong values are reported at STANDARD level in the error category.
			deliverLog(LoggingLevel.STANDARD, "Wrong value '"+valueWrong+"' for '"+wordTag+"', using "+defaultValue+" as default. Configuration section: "+sectionSetting+", parameter in items: "+parameterSetting+"", DivaLogCategory.error, label);
		}
		else {
			addOnBucket(LoggingLevel.STANDARD, "Wrong value '"+valueWrong+"' for '"+wordTag+"', using "+defaultValue+" as default. Configuration section: "+sectionSetting+", parameter in items: "+parameterSetting+"", DivaLogCategory.error, label);
		}
	}

	@Override
	public void prepareLogForMinimumValue(String valueWrong, String defaultValue, String sectionSetting, String parameterSetting, String wordTag, String label,boolean deliver) {
		if (deliver) {
			deliverLog(LoggingLevel.DETAILED, "", DivaLogCategory.warning, label);
		}
		else {
			addOnBucket(LoggingLevel.DETAILED, "", DivaLogCategory.warning, label);
		}
		
	}

	/**
	 * Holds the four deliverLog arguments of one queued message until deliverLogFromBucket replays
	 * them.
	 */
	public class ItemOfLogBucket {
		public LoggingLevel level;
		public String message;
		public String category;
		public String label;
	}

	/**
	 * Category strings that deliverLog compares against the format argument, ignoring case.
	 */
	public static class DivaLogCategory {
		public static final String debug = "debug";
		public static final String error = "error";
		public static final String info = "info";
		public static final String verbose = "verbose";
		public static final String warning = "warning";
	}
}
