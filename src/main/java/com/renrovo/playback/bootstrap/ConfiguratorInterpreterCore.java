/*
 * Turns a parsed configuration into typed settings objects, section by section, and hands them
 * back to a settings registry. settingsInterpreter reads each named section from the
 * configuration's maps. It then pulls the current settings objects from the injected provider and
 * overwrites their fields only where a section supplies a usable value. Each missing, empty or
 * invalid parameter is reported to the injected logger, and every object is pushed back at the
 * end. An absent section is skipped, so its settings keep what the provider held; only the
 * chapters section switches its feature off when absent. Small helpers decide whether a key holds
 * a non-empty string, a case-insensitive boolean or a parsable number.
 */
package com.renrovo.playback.bootstrap;

import android.app.Activity;

import com.renrovo.chromecast.ChromecastSettings;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementSettings;
import com.renrovo.overlay.html.external.ExternalHtmlSettings;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.settings.AdvertisingSettings;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MediaTrackingSettings;
import com.renrovo.settings.OverlaySettings;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.settings.SocialSettings;
import com.renrovo.settings.TitleSettings;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.settings.VideolistSettings;
import com.renrovo.settings.WizardSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance keeps state only while settingsInterpreter runs. Every field below is reassigned at
 * the start of each call, so a second call rebuilds all lists, section maps and settings
 * references from the new configuration and from whatever the provider then returns.
 */
public class ConfiguratorInterpreterCore implements IConfiguratorInterpreter{

	/* This class has the interpreter methods for the parameter(s).
	 * In case of wrong or default parameter(s) use the divaLogger library's method to
	 * save the logging in its internal log collector (use INFO, WARNING or ERROR level, if needed) and be output time
	 * to time using the logging plugin engine. 
	 * ----------------------------------------------- 
	 * Example of warning message log:
	 * Missing parameter(s)
	 * Do what is expected in this case (replace with default values, disable this section, disable a part of it, do nothing, etc.)
	 * divaLogger.addOnBucket(LoggingLevel.DETAILED, "Configuration parameter not given: setting wrong value default, using - param. name - = " + XXX, "warning", "section name");
	 * ------------------------------------------------
	 * Example of error message log:
	 * Wrong parameter(s)
	 * Do what is expected in this case (replace with default values, disable this section, disable a part of it, do nothing, etc.)
	 * divaLogger.addOnBucket(LoggingLevel.STANDARD, "Configuration parameter not given: setting wrong value default, using XXX", "error", "section name"); */
	
	// General
	private List<String> behaviours = new ArrayList<String>();
	/**
	 * Fallback for a video list item whose lower-cased behaviour is not in the behaviours list. It
	 * is private, and this class only reads it.
	 */
	private static String DEFAULT_BEHAVIOUR = "modal";
	
	/**
	 * Canonical spellings of custom overlay positions. A configured position is matched
	 * case-insensitively and replaced by the entry found here, so 'topright' is stored as
	 * 'TopRight'.
	 */
	private List<String> positions = new ArrayList<String>();
	/**
	 * Canonical custom overlay animations, matched the same way as positions, so 'FADE' is stored
	 * as 'fade'.
	 */
	private List<String> animations = new ArrayList<String>();
	/**
	 * Accepted spoiler modes, all lower case; the configured value is lower-cased before it is
	 * looked up here.
	 */
	private List<String> listSpoilerMode = new ArrayList<String>();
	/**
	 * Accepted chapter types; 'trimmed' is also the value used when the configured type is missing
	 * or unknown.
	 */
	private List<String> listChaptersType = new ArrayList<String>();
	/**
	 * Tracking types that pass without a log entry. Items of any other type are still kept; only
	 * the log differs.
	 */
	private List<String> mediaTrackingSupported = new ArrayList<String>();
	/**
	 * Exact, case-sensitive boolean strings used by the advertisement checks. Unlike
	 * isValidBooleanTag, a value such as 'True' is not found here and is reported as a wrong
	 * value.
	 */
	private List<String> booleanSupported = new ArrayList<String>();
	
	/**
	 * Per-section key/value maps, replaced in settingsInterpreter by a lookup on the section name.
	 * A null after that lookup means the section is absent, and its block is skipped. Keys are
	 * always read in lower case.
	 */
	private Map<String, String> settingsMapVideoData = new HashMap<String, String>();
	private Map<String, String> settingsMapPushEngine = new HashMap<String, String>();
	private Map<String, String> settingsMapVideo = new HashMap<String, String>();
	private Map<String, String> settingsMapOverlay = new HashMap<String, String>();
	private Map<String, String> settingsMapEntitlement = new HashMap<String, String>();
	private Map<String, String> settingsMapAdvertising = new HashMap<String, String>();
	private Map<String, String> settingsMapWizard = new HashMap<String, String>();
	/**
	 * Sections made of repeated items, one key/value map per item; one settings object is built
	 * for each item.
	 */
	private List<Map<String, String>> settingsMapListVideo = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> settingsMapExternalHtml = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> settingsMapMediaTracking = new ArrayList<Map<String, String>>();
	private Map<String, String> settingsMapBehaviour = new HashMap<String, String>();
	private Map<String, String> settingsMapAssets = new HashMap<String, String>();
	private Map<String, String> settingsMapChapters = new HashMap<String, String>();
	private Map<String, String> settingsMapChromecast = new HashMap<String, String>();
	private List<Map<String, String>> settingsMapSocial = new ArrayList<Map<String, String>>();
	
	/**
	 * Injected collaborators that must be set before settingsInterpreter runs. settingsProvider
	 * and divaLogger are used on every call; diva is used only when the overlay section is
	 * present, and activity only when the entitlement section is present.
	 */
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IProductLogger divaLogger;
	@IInjector.Inject private ModuleDivaConfig diva;
	@IInjector.Inject private IPathComposer pathComposer;
	@IInjector.Inject private Activity activity;
	
	/**
	 * Settings objects pulled from the provider at the start of each run, edited in place and
	 * pushed back at the end. A field the configuration leaves out keeps the value the provider
	 * returned.
	 */
	private VideoDataSettings videoDataSettings;
	private PushEngineSettings pushEngineSettings;
	private AdvertisingSettings advertisingSettings;
	private OverlaySettings overlaySettings;
	private EmbeddedEntitlementSettings entitlementSettings;
	private WizardSettings wizardSettings;
	/**
	 * List settings obtained through pullList. Built items are appended with add, so entries the
	 * pulled list already held stay in place ahead of them.
	 */
	private List<VideolistSettings> listVideoSettings;
	private List<MediaTrackingSettings> mediaTrackingSettings;
	private DivaCoreSettings divaCoreSettings;
	private TitleSettings titleSettings;
	private List<ExternalHtmlSettings> listExternalHtmlSettings;
	private SocialSettings socialSettings;
	private ChromecastSettings chromecastSettings;
	
	/**
	 * Works in a fixed order: allowed-value lists, section lookups, pulls, one block per section,
	 * then pushes. Each block has its own null guard. Blocks share objects only in that pushengine
	 * writes advertisingSettings, and video, behaviour and chapters all write divaCoreSettings.
	 * None of them writes a field another block has set.
	 */
	@Override
	public void settingsInterpreter(Configuration configuration) {
		// The allowed-value lists are rebuilt on each call before any section is read. They come
		// from Arrays.asList and here are only searched with contains or iterated.
		behaviours = Arrays.asList("modal", "switch", "quadmode", "highlight", "multistream", "videos360");
		listSpoilerMode = Arrays.asList("notspoiled", "highlights", "chapternotspoiled");
		mediaTrackingSupported = Arrays.asList("conviva", "akamai");
		listChaptersType = Arrays.asList("trimmed", "seekable");		
		booleanSupported = Arrays.asList("true", "false");		
		
		animations= Arrays.asList("scroll_down", "scroll_up", "scroll_left", "scroll_right","fade");
		positions= Arrays.asList("BottomCenter", "BottomLeft", "BottomRight", "TopCenter", "TopLeft",
								 "TopRight", "MiddleCenter", "MiddleLeft", "MiddleRight");
		
		// Each single-map section is looked up by its lower-case name. A missing section yields
		// null, which the guard on each block below checks.
		settingsMapVideoData = configuration.configurationMap.get("videodata");
		settingsMapPushEngine = configuration.configurationMap.get("pushengine");		
		settingsMapVideo = configuration.configurationMap.get("video"); 
		settingsMapOverlay = configuration.configurationMap.get("dataoverlays");
		settingsMapEntitlement = configuration.configurationMap.get("entitlementcheck");	
		settingsMapAdvertising = configuration.configurationMap.get("advertisement");
		settingsMapWizard = configuration.configurationMap.get("discoverywizard");
		// The repeated-item sections come from the separate configurationMapList, keyed the same
		// way.
		settingsMapListVideo=configuration.configurationMapList.get("videolists");
		settingsMapExternalHtml=configuration.configurationMapList.get("customoverlays");
		settingsMapMediaTracking=configuration.configurationMapList.get("mediatracking");
		settingsMapBehaviour = configuration.configurationMap.get("behaviour");
		settingsMapAssets = configuration.configurationMap.get("assets");
		settingsMapChapters = configuration.configurationMap.get("chapters");
		settingsMapSocial = configuration.configurationMapList.get("sharetargets");
		settingsMapChromecast = configuration.configurationMap.get("chromecast");
		
		// The pulls must come before any block runs, because the blocks write straight into these
		// objects. The pushengine block also writes into advertisingSettings, which is pulled here
		// as well.
		videoDataSettings = settingsProvider.pull(VideoDataSettings.class);
		pushEngineSettings = settingsProvider.pull(PushEngineSettings.class);
		advertisingSettings = settingsProvider.pull(AdvertisingSettings.class);
		overlaySettings = settingsProvider.pull(OverlaySettings.class);
		entitlementSettings = settingsProvider.pull(EmbeddedEntitlementSettings.class);
		wizardSettings = settingsProvider.pull(WizardSettings.class);
		// pullList supplies the lists that the video list, custom overlay and media tracking loops
		// append to.
		listVideoSettings = settingsProvider.pullList(VideolistSettings.class);
		listExternalHtmlSettings = settingsProvider.pullList(ExternalHtmlSettings.class);
		mediaTrackingSettings = settingsProvider.pullList(MediaTrackingSettings.class);
		divaCoreSettings = settingsProvider.pull(DivaCoreSettings.class);
		titleSettings = settingsProvider.pull(TitleSettings.class);
		socialSettings = settingsProvider.pull(SocialSettings.class);
		chromecastSettings = settingsProvider.pull(ChromecastSettings.class);
		
		// Both video data values are copied as strings. A missing key keeps the pulled value,
		// while an empty string is stored as it is.
		if(settingsMapVideoData != null){
			//	VideoData block
			String pollIntervalVideoData = settingsMapVideoData.get("pollinginterval");
			
			videoDataSettings.url = settingsMapVideoData.get("videodatapath")== null?
					videoDataSettings.url:settingsMapVideoData.get("videodatapath");
					
			// A missing polling interval keeps the pulled value and only writes the 30-second note
			// to the log; no numeric check is made on a given value.
			videoDataSettings.pollMilliseconds = pollIntervalVideoData==null?
					videoDataSettings.pollMilliseconds:pollIntervalVideoData;
			
			if (pollIntervalVideoData==null) {
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Videodata polling interval set to default (30 secs) because the configuration is missing. Section: videoData. Parameter: pollingInterval", "warning", "VideoData");
			}else {
				videoDataSettings.pollMilliseconds=pollIntervalVideoData;
			}
		}
		// configUrl and culture are assigned directly from the map, with no null fallback, unlike
		// the collection and scope names that follow.
		if(settingsMapPushEngine != null){
			// PushEngine block
			pushEngineSettings.configUrl=settingsMapPushEngine.get("configpath");
			pushEngineSettings.culture=settingsMapPushEngine.get("lang");
			
			// Checking the logs
			if(settingsMapPushEngine.get("playbyplaycollectionname") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing, default value 'PlayByPlay' is set. Section: pushengine. Parameter: playByPlayCollectionName", "warning", "pushengine");
			if(settingsMapPushEngine.get("editorialcollectionname") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing, default value 'Editorial' is set. Section: pushengine. Parameter: editorialCollectionName", "warning", "pushengine");
			if(settingsMapPushEngine.get("overlaycollectionname") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing, default value 'OverlayData' is set. Section: pushengine. Parameter: overlayCollectionName", "warning", "pushengine");
			if(settingsMapPushEngine.get("midrollcollectionname") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing, default value 'Midrolls' is set. Section: pushengine. Parameter: midrollCollectionName", "warning", "pushengine");
			
			// Collection names have three states. An absent key keeps the pulled default and logs
			// a warning. An empty string is stored and logged as disabling that collection. Any
			// other value is stored.
			if(settingsMapPushEngine.get("playbyplaycollectionname") != null && settingsMapPushEngine.get("playbyplaycollectionname").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value empty, PlayByPlay collection loading is disabled. Section: pushengine. Parameter: playByPlayCollectionName", "warning", "pushengine");
			if(settingsMapPushEngine.get("editorialcollectionname") != null && settingsMapPushEngine.get("editorialcollectionname").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value empty, Editorial collection loading is disabled. Section: pushengine. Parameter: editorialCollectionName", "warning", "pushengine");
			if(settingsMapPushEngine.get("overlaycollectionname") != null && settingsMapPushEngine.get("overlaycollectionname").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value empty, OverlayData collection loading is disabled. Section: pushengine. Parameter: overlayCollectionName", "warning", "pushengine");
			if(settingsMapPushEngine.get("midrollcollectionname") != null && settingsMapPushEngine.get("midrollcollectionname").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value empty, Midrolls collection loading is disabled. Section: pushengine. Parameter: midrollCollectionName", "warning", "pushengine");
			
			// Can set the new values a part
			pushEngineSettings.timelineCollectionName = settingsMapPushEngine.get("playbyplaycollectionname")== null?
					pushEngineSettings.timelineCollectionName:settingsMapPushEngine.get("playbyplaycollectionname");
			pushEngineSettings.editorialCollectionName = settingsMapPushEngine.get("editorialcollectionname")== null?
					pushEngineSettings.editorialCollectionName:settingsMapPushEngine.get("editorialcollectionname");
			pushEngineSettings.overlayCollectionName = settingsMapPushEngine.get("overlaycollectionname")== null?
					pushEngineSettings.overlayCollectionName:settingsMapPushEngine.get("overlaycollectionname");
			// The midroll collection name is read from the pushengine section but stored on
			// advertisingSettings, which is why that object is pulled before this block.
			advertisingSettings.midrollCollectionName = settingsMapPushEngine.get("midrollcollectionname")== null?
					advertisingSettings.midrollCollectionName:settingsMapPushEngine.get("midrollcollectionname");
			
			// Scope names, unlike collection names, treat an empty string as missing. For example,
			// playbyplayscopename set to '' keeps the pulled scope and logs an error-category
			// entry rather than disabling anything.
			if(settingsMapPushEngine.get("playbyplayscopename") == null || settingsMapPushEngine.get("playbyplayscopename").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '{v.EventID}.{d.Culture}' is set. Section: pushengine. Parameter: playByPlayScopeName", "error", "pushengine");
			if(settingsMapPushEngine.get("editorialscopename") == null || settingsMapPushEngine.get("editorialscopename").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '{v.AssetID}.{d.Culture}' is set. Section: pushengine. Parameter: editorialScopeName", "error", "pushengine");
			if(settingsMapPushEngine.get("overlayscopename") == null || settingsMapPushEngine.get("overlayscopename").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '{v.EventID}.{d.Culture}' is set. Section: pushengine. Parameter: overlayScopeName", "error", "pushengine");
			if(settingsMapPushEngine.get("midrollscopename") == null || settingsMapPushEngine.get("midrollscopename").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value '{v.AssetID}.{d.Culture}' is set. Section: pushengine. Parameter: midrollScopeName", "error", "pushengine");
			
			// Can set the new values a part
			pushEngineSettings.playByPlayScopeName = settingsMapPushEngine.get("playbyplayscopename") == null || settingsMapPushEngine.get("playbyplayscopename").equals("")?
					pushEngineSettings.playByPlayScopeName:settingsMapPushEngine.get("playbyplayscopename");
			pushEngineSettings.editorialScopeName = settingsMapPushEngine.get("editorialscopename") == null || settingsMapPushEngine.get("editorialscopename").equals("")?
					pushEngineSettings.editorialScopeName:settingsMapPushEngine.get("editorialscopename");
			pushEngineSettings.overlayScopeName = settingsMapPushEngine.get("overlayscopename") == null || settingsMapPushEngine.get("overlayscopename").equals("")?
					pushEngineSettings.overlayScopeName:settingsMapPushEngine.get("overlayscopename");
			pushEngineSettings.midrollScopeName = settingsMapPushEngine.get("midrollscopename") == null || settingsMapPushEngine.get("midrollscopename").equals("")?
					pushEngineSettings.midrollScopeName:settingsMapPushEngine.get("midrollscopename");
		}
		// Video block. The VR flag only changes on a valid boolean, so a missing or invalid value
		// keeps the pulled setting and writes a single info entry.
		if(settingsMapVideo != null){
			// Video block
			if(isValidBooleanTag(settingsMapVideo, "isvrenabledfor360video"))
				divaCoreSettings.isVREnabledFor360video = checkIfTrueOrFalse(settingsMapVideo.get("isvrenabledfor360video"));
			else
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'true' is set.\nSection: video. Parameter: isVREnabledFor360video", "info", "VIDEO");
			
			// allowPathResolver has three outcomes. Missing or empty forces false. A
			// case-insensitive boolean is read, with a VERBOSE note only when it is true. Any
			// other text, for example 'yes', forces false and logs a STANDARD error quoting the
			// raw value.
			if(!isValidStringTag(settingsMapVideo, "allowpathresolver")){
				divaCoreSettings.allowPathResolver = false;
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value 'false' is set.\nSection: video. Parameter: allowPathResolver", "info", "VIDEO");
			}
			else if(isValidBooleanTag(settingsMapVideo, "allowpathresolver")){
				divaCoreSettings.allowPathResolver = checkIfTrueOrFalse(settingsMapVideo.get("allowpathresolver"));
				if(divaCoreSettings.allowPathResolver == true){
					divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Enabled path resolver on video source url", "info", "VIDEO");
				}
			}
			else{
				divaCoreSettings.allowPathResolver = false;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing boolean value: '" + settingsMapVideo.get("allowpathresolver") + "'. Using 'false' as default.\nSection: video. Parameter: allowPathResolver", "error", "VIDEO");
			}
			
			// The backoff and expected-duration values are copied as strings without validation.
			// Only a missing key keeps the pulled value.
			divaCoreSettings.liveBackoff = settingsMapVideo.get("livebackoff")== null?
					divaCoreSettings.liveBackoff:settingsMapVideo.get("livebackoff");
					
			divaCoreSettings.applicativeLiveBackOff = settingsMapVideo.get("applicativelivebackoff")== null?
					divaCoreSettings.applicativeLiveBackOff:settingsMapVideo.get("applicativelivebackoff");
			
			divaCoreSettings.baseExpectedVideoDuration = settingsMapVideo.get("baseexpectedvideoduration")== null?
					divaCoreSettings.baseExpectedVideoDuration:settingsMapVideo.get("baseexpectedvideoduration");
			
			if(settingsMapVideo.get("videoanalyticseventfrequency")== null || settingsMapVideo.get("videoanalyticseventfrequency").equals("")){
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value '120 secs' is set. Configuration section: video, parameter: videoAnalyticsEventFrequency", "info", "video");
			}
			// The analytics frequency falls back to the pulled value only when the key is absent.
			divaCoreSettings.videoAnalyticsEventFrequency = settingsMapVideo.get("videoanalyticseventfrequency")== null?
					divaCoreSettings.videoAnalyticsEventFrequency:settingsMapVideo.get("videoanalyticseventfrequency");
					
			// The audio selection flag has three outcomes. A valid boolean is read
			// case-insensitively. A non-empty other value is logged as wrong at STANDARD. Missing
			// or empty is logged at DETAILED. Both fallback paths force false rather than keeping
			// the pulled value.
			if(isValidBooleanTag(settingsMapVideo, "useraudioselection")){
				divaCoreSettings.userAudioSelection = checkIfTrueOrFalse(settingsMapVideo.get("useraudioselection"));
			}else{
				if(settingsMapVideo.get("useraudioselection") != null && !settingsMapVideo.get("useraudioselection").equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: wrong value:'" + settingsMapVideo.get("useraudioselection") + "', using 'false' as default. Configuration section: video, parameter: userAudioSelection", "info", "video");
				else
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, using 'false' as default. Configuration section: video, parameter: userAudioSelection", "info", "video");
				divaCoreSettings.userAudioSelection = false;
			}
			
			if(isValidBooleanTag(settingsMapVideo, "closedcaption")){
				// The same comparison as checkIfTrueOrFalse, written inline; 'TRUE' gives true.
				divaCoreSettings.closedCaptionSelection = (settingsMapVideo.get("closedcaption").toLowerCase().equals("true"))?true:false;
			}else{
				if(settingsMapVideo.get("closedcaption") != null && !settingsMapVideo.get("closedcaption").equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: wrong value:'" + settingsMapVideo.get("closedcaption") + "', using 'false' as default. Configuration section: video, parameter: closedCaption", "info", "video");
				else
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, using 'false' as default. Configuration section: video, parameter: closedCaption", "info", "video");
				divaCoreSettings.closedCaptionSelection = false;
			}
			
			// Unlike the other video flags, any non-boolean value, including a missing key, forces
			// true. It is logged at STANDARD as a parse error, and the message shows 'null' when
			// the key is absent.
			if(isValidBooleanTag(settingsMapVideo, "allowstreamslargerthanview")){
				divaCoreSettings.allowStreamsLargerThanView = (settingsMapVideo.get("allowstreamslargerthanview").toLowerCase().equals("true"))?true:false;
				if(divaCoreSettings.allowStreamsLargerThanView)
					divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Adaptive streaming: bitrates with video sizes larger than video view are allowed (where applicable)", "info", "VIDEO");
				else
					divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Adaptive streaming: bitrates with video sizes larger than video view are denied (where applicable)", "info", "VIDEO");
			}else{
				divaCoreSettings.allowStreamsLargerThanView = true;
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing boolean value: '" + settingsMapVideo.get("allowstreamslargerthanview") + "'. Using 'true' as default.\nSection: video. Parameter: allowStreamsLargerThanView", "error", "VIDEO");
			}
			
			// The three bitrate values are validated the same way, and each one is stored as a
			// string only when it parses as a long.
			String _maxbitratekbps = settingsMapVideo.get("maxbitratekbps");
			String _minbitratekbps = settingsMapVideo.get("minbitratekbps");
			String _startingbitratekbps = settingsMapVideo.get("startingbitratekbps");

			// Worked example: '2500' passes isValidLong and is stored as it is. '2.5k' or '2500 '
			// makes Long.parseLong throw, so it is logged as rejected and the pulled value stays.
			// Missing or empty logs only at VERBOSE.
			if (_maxbitratekbps!=null && !_maxbitratekbps.equals(""))
			{
				if (isValidLong(_maxbitratekbps))
				{
					divaCoreSettings.maxBitrateKbps = _maxbitratekbps;
				}
				else
				{
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing bitrate value: '" + _maxbitratekbps + "'. Not a parsable long number, rejected.\nSection: video. Parameter: maxBitrateKbps", "error", "VIDEO");
				}
			}
			else
			{
				divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Settings file: null or empty value for the maximum bitrate. Auto bitrate selection used.\nSection: video. Parameter: maxBitrateKbps", "error", "VIDEO");
			}
			
			if (_minbitratekbps!=null && !_minbitratekbps.equals(""))
			{
				if (isValidLong(_minbitratekbps))
				{
					divaCoreSettings.minBitrateKbps = _minbitratekbps;
				}
				else
				{
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing bitrate value: '" + _minbitratekbps + "'. Not a parsable long number, rejected.\nSection: video. Parameter: minBitrateKbps", "error", "VIDEO");
				}
			}
			else
			{
				divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Settings file: null or empty value for the minimum bitrate. Auto bitrate selection used.\nSection: video. Parameter: minBitrateKbps", "error", "VIDEO");
			}
			
			if (_startingbitratekbps!=null && !_startingbitratekbps.equals(""))
			{
				if (isValidLong(_startingbitratekbps))
				{
					divaCoreSettings.startingBitrateKbps = _startingbitratekbps;
				}
				else
				{
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: error parsing bitrate value: '" + _startingbitratekbps + "'. Not a parsable long number, rejected.\nSection: video. Parameter: startingBitrateKbps", "error", "VIDEO");
				}
			}
			else
			{
				divaLogger.addOnBucket(LoggingLevel.VERBOSE, "Settings file: null or empty value for the starting bitrate. Auto bitrate selection used.\nSection: video. Parameter: startingBitrateKbps", "error", "VIDEO");
			}
			
			// Extension slots are copied verbatim; only an absent key keeps the pulled value.
			divaCoreSettings.extension1 = settingsMapVideo.get("extension1")== null?
					divaCoreSettings.extension1:settingsMapVideo.get("extension1");
			divaCoreSettings.extension2 = settingsMapVideo.get("extension2")== null?
					divaCoreSettings.extension2:settingsMapVideo.get("extension2");
			divaCoreSettings.extension3 = settingsMapVideo.get("extension3")== null?
					divaCoreSettings.extension3:settingsMapVideo.get("extension3");
			divaCoreSettings.extension4 = settingsMapVideo.get("extension4")== null?
					divaCoreSettings.extension4:settingsMapVideo.get("extension4");
			divaCoreSettings.extension5 = settingsMapVideo.get("extension5")== null?
					divaCoreSettings.extension5:settingsMapVideo.get("extension5");					
		}
		// Overlay folder URLs, target and default track fall back to the pulled values only when
		// their keys are absent.
		if (settingsMapOverlay != null){
			// Overlays block
			overlaySettings.overlayDataFolderUrl = settingsMapOverlay.get("datafolderurl")== null?
					overlaySettings.overlayDataFolderUrl:settingsMapOverlay.get("datafolderurl");
			overlaySettings.renderingDataFolderUrl = settingsMapOverlay.get("renderingfolderurl")== null?
					overlaySettings.renderingDataFolderUrl:settingsMapOverlay.get("renderingfolderurl");
			overlaySettings.pngEntryTarget = settingsMapOverlay.get("target")== null?
					overlaySettings.pngEntryTarget:settingsMapOverlay.get("target");
			overlaySettings.defaultTrack = settingsMapOverlay.get("defaulttrack")== null?
					overlaySettings.defaultTrack:settingsMapOverlay.get("defaulttrack");
			// An empty default track, whether configured or pulled, is replaced by a name chosen
			// from diva.tablet: 'menu' when it is true, 'menu-smartphone' otherwise.
			if(overlaySettings.defaultTrack.equals(""))
				overlaySettings.defaultTrack = diva.tablet?"menu":"menu-smartphone";
		}
		// The presence of the section alone enables entitlement. Each call path falls back to the
		// pulled value when its key is missing. An empty result, configured or pulled, only logs
		// that the call will be skipped.
		if (settingsMapEntitlement != null){
			// Entitlement block
			entitlementSettings.enabled = true;
			
			entitlementSettings.entitlementCallPath = settingsMapEntitlement.get("entitlementcallpath")== null?
					entitlementSettings.entitlementCallPath:settingsMapEntitlement.get("entitlementcallpath");
			if(entitlementSettings.entitlementCallPath.equals("") || settingsMapEntitlement.get("entitlementcallpath") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Missing value, skipping open video call. Section: entitlementCheck. Parameter: entitlementCallPath", "info", "entitlement");
			
			entitlementSettings.processingUrlCallPath = settingsMapEntitlement.get("processingurlcallpath")== null?
					entitlementSettings.processingUrlCallPath:settingsMapEntitlement.get("processingurlcallpath");
			if(entitlementSettings.processingUrlCallPath.equals("") || settingsMapEntitlement.get("processingurlcallpath") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Missing value, skipping external video processing call. Section: entitlementCheck, Parameter: processingUrlCallPath", "info", "entitlement");
			
			entitlementSettings.heartBeatCallPath = settingsMapEntitlement.get("heartbeatcallpath")== null?
					entitlementSettings.heartBeatCallPath:settingsMapEntitlement.get("heartbeatcallpath");
			if(entitlementSettings.heartBeatCallPath.equals("") || settingsMapEntitlement.get("heartbeatcallpath") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Missing value, skipping heartbeat call. Section: entitlementCheck, Parameter: heartBeatCallPath", "info", "entitlement");
			
			entitlementSettings.closeVideoCallPath = settingsMapEntitlement.get("closevideocallpath")== null?
					entitlementSettings.closeVideoCallPath:settingsMapEntitlement.get("closevideocallpath");
			if(entitlementSettings.closeVideoCallPath.equals("") || settingsMapEntitlement.get("closevideocallpath") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Missing value, skipping close call. Section: entitlementCheck, Parameter: closeVideoCallPath", "info", "entitlement");
			
			// The heartbeat interval is copied as a string. Only an absent key is logged, with the
			// 5-minute default named in the message.
			entitlementSettings.heartbeatInterval = settingsMapEntitlement.get("heartbeatinterval")== null?
					entitlementSettings.heartbeatInterval:settingsMapEntitlement.get("heartbeatinterval");
			if(settingsMapEntitlement.get("heartbeatinterval") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Missing or wrong value defaulting the entitlement heartbeat call to 5 minutes. Section: entitlementCheck, Parameter: heartbeatInterval", "warning", "Entitlement");
			
			entitlementSettings.secretTxt = settingsMapEntitlement.get("secrettxt")== null?
					entitlementSettings.secretTxt:settingsMapEntitlement.get("secrettxt");
			
			entitlementSettings.other = settingsMapEntitlement.get("other")== null?
					entitlementSettings.other:settingsMapEntitlement.get("other");
			
			// Session credentials come from a string extra on the activity's launching Intent, not
			// from the configuration. When the extra is absent, the pulled value stays.
			entitlementSettings.entitlementSessionCredentials = activity.getIntent().getStringExtra("entitlementSessionCredentials")== null?
					entitlementSettings.entitlementSessionCredentials:activity.getIntent().getStringExtra("entitlementSessionCredentials");
		}
		// Advertisement block. An empty template path, configured or pulled, is logged as meaning
		// no video ads.
		if (settingsMapAdvertising != null){
			// Advertisement block
			
			advertisingSettings.adTemplatePath = settingsMapAdvertising.get("adtemplatepath")== null?
					advertisingSettings.adTemplatePath:settingsMapAdvertising.get("adtemplatepath");
			if(advertisingSettings.adTemplatePath.equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty (no video ads will be displayed). Section: advertisement, Parameter: adTemplatePath", "warning", "advertisement");
			// The midroll safe time and validity are copied as strings, and each falls back only
			// on an absent key.
			advertisingSettings.midrollAdSafeTime = settingsMapAdvertising.get("midrolladsafetime")== null?
					advertisingSettings.midrollAdSafeTime:settingsMapAdvertising.get("midrolladsafetime");
			if(settingsMapAdvertising.get("midrolladsafetime") == null)
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Midroll AD Safe Time value missing, using 0 as default. Section: advertisement, Parameter: midrollAdSafeTime", "warning", "advertisement");
			
			advertisingSettings.midrollValidity = settingsMapAdvertising.get("midrollvalidity")== null?
					advertisingSettings.midrollValidity:settingsMapAdvertising.get("midrollvalidity");
					
			// A missing value is normalised to '', so the checks below and checkIfTrueOrFalse
			// never receive null. The flag becomes true only when the value lower-cases to 'true'.
			String vastRequestOverride = settingsMapAdvertising.get("vastrequestoverride") == null ? "" : settingsMapAdvertising.get("vastrequestoverride");
			// The else binds to the inner if. An exact 'true' or 'false' logs nothing, '' logs a
			// missing-value warning, and anything else logs an error.
			if(!booleanSupported.contains(vastRequestOverride))
				if(vastRequestOverride.equals(""))
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty using 'false' as default. Section: advertisement, Parameter: vastRequestOverride", "warning", "advertisement");
				else
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: wrong parameter 'vastRequestOverride' value: "+vastRequestOverride+", using 'false' as default. Section 'advertisement', ", "error", "advertisement");
			advertisingSettings.vastRequestOverride = checkIfTrueOrFalse(vastRequestOverride);
			
			// Handled like vastRequestOverride: missing becomes '', and the same case-sensitive
			// list decides which log entry is written.
			String showLoadingInformation = settingsMapAdvertising.get("showloadinginformation") == null ? "" : settingsMapAdvertising.get("showloadinginformation");
			if(!booleanSupported.contains(showLoadingInformation))
				if(showLoadingInformation.equals(""))
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, using 'false' as default. Configuration section: advertisement, parameter: showLoadingInformation", "warning", "advertisement");
				else
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Value wrong '"+showLoadingInformation+"', using 'false' as default. Configuration section: advertisement, parameter: showLoadingInformation", "error", "advertisement");
			advertisingSettings.showLoadingInformation = checkIfTrueOrFalse(showLoadingInformation);
			
			// Preload time treats an empty string as missing, so '' keeps the pulled value just as
			// an absent key does.
			if(settingsMapAdvertising.get("midrollpreloadtime") == null || settingsMapAdvertising.get("midrollpreloadtime").equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, using '5 secs' as default. Configuration section: advertisement, parameter: midrollPreloadTime", "warning", "advertisement");
			advertisingSettings.midrollPreloadTime = settingsMapAdvertising.get("midrollpreloadtime")== null || settingsMapAdvertising.get("midrollpreloadtime").equals("")?
					advertisingSettings.midrollPreloadTime:settingsMapAdvertising.get("midrollpreloadtime");
			
			// The header logo URL and click target are copied only when their keys are present.
			advertisingSettings.headerLogoUrl = settingsMapAdvertising.get("headerlogofixedurl")==null?
					advertisingSettings.headerLogoUrl:settingsMapAdvertising.get("headerlogofixedurl");
			
			advertisingSettings.headerLogoClick = settingsMapAdvertising.get("headerlogofixedclick")==null?
					advertisingSettings.headerLogoClick:settingsMapAdvertising.get("headerlogofixedclick");
			// isBackButton changes only on a valid boolean; otherwise the pulled value stays, and
			// nothing is logged.
			if (isValidBooleanTag(settingsMapAdvertising, "isbackbutton"))
				advertisingSettings.isBackButton = checkIfTrueOrFalse(settingsMapAdvertising.get("isbackbutton"));
			
		}
		// Two independent switches. A non-empty cookie name turns on automatic showing, and a
		// non-empty URL turns on the wizard itself. Neither path sets a flag back to false, so a
		// flag that was already true in the pulled settings stays true when its value is missing.
		if (settingsMapWizard != null){
			// Wizard block

			String url = settingsMapWizard.get("htmlwizardurl");
			String cookieName = settingsMapWizard.get("cookiename");
			
			if (cookieName!=null && !cookieName.equals("")){
				wizardSettings.cookieName=cookieName;
				wizardSettings.automaticEnabled = true;				
			}
			else{
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Missing or empty value for an discovery wizard cookie name, disabling the auto discovery wizard showup (Configuration section: discoveryWizard, parameter in items: cookieName)", "warning", "discoverywizard");
			}
			
			if (url!=null && !url.equals("")){
				wizardSettings.enabled=true;
				wizardSettings.url=url;
			}
			else{
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Missing or empty value for the discovery wizard html URL, disabling it (Configuration section: discoveryWizard, parameter in items: htmlWizardUrl)", "error", "discoverywizard");
			}
		}
		//VideoList block
		if(settingsMapListVideo!=null){
			// Each item gets a fresh VideolistSettings, so its defaults come from that class
			// rather than from the provider. The missing-value logs below run for every item,
			// whether or not it is appended.
			VideolistSettings setting;
			for(int i=0;i<settingsMapListVideo.size();i++){
				setting = new VideolistSettings();
				Map<String, String> map=settingsMapListVideo.get(i);
				
				// feedurl, feedformat, wordtag and behaviour fall back to the defaults only when
				// absent. The colour, analytics tag and polling keys also fall back on an empty
				// string.
				setting.url = map.get("feedurl")== null?setting.url:map.get("feedurl");
				setting.feedFormat = map.get("feedformat")== null?setting.feedFormat:map.get("feedformat");
				setting.wordTag = map.get("wordtag")== null?setting.wordTag:map.get("wordtag");
				setting.behavior = map.get("behaviour")== null?setting.behavior:map.get("behaviour");
				setting.analyticTag = (map.get("analytictag")== null || map.get("analytictag").equals(""))?setting.analyticTag:map.get("analytictag");
				setting.upTextColor = (map.get("uptextcolor") == null || map.get("uptextcolor").equals(""))?setting.upTextColor:map.get("uptextcolor");
				setting.overTextColor = (map.get("overtextcolor") == null || map.get("overtextcolor").equals(""))?setting.overTextColor:map.get("overtextcolor");
				setting.upColor = (map.get("upcolor") == null || map.get("upcolor").equals(""))?setting.upColor:map.get("upcolor");
				setting.overColor = (map.get("overcolor") == null || map.get("overcolor").equals(""))?setting.overColor:map.get("overcolor");
				setting.pollingInterval = (map.get("pollinginterval") == null || map.get("pollinginterval").equals(""))?setting.pollingInterval:map.get("pollinginterval");
				
				// Worked example: 'QuadMode' lower-cases to 'quadmode', which is allowed, so
				// behaviorAnalytic becomes 'quadmode' and behavior becomes 'switch'. 'Highlight'
				// becomes 'modal', and 'carousel' is not allowed, so it becomes 'modal' with
				// analytics 'modal'. The lower-cased form goes to analytics before this remapping,
				// so analytics keeps the finer-grained name.
				if(!behaviours.contains(setting.behavior.toLowerCase()))
					setting.behavior = DEFAULT_BEHAVIOUR;
				
				setting.behaviorAnalytic = setting.behavior.toLowerCase();
				
				if(setting.behavior.equalsIgnoreCase("quadmode") || setting.behavior.equalsIgnoreCase("multistream"))
					setting.behavior = "switch";
				else if(setting.behavior.equalsIgnoreCase("highlight"))
					setting.behavior = "modal";
				else if(setting.behavior.equalsIgnoreCase("videos360"))
					setting.behavior = "videos360";
				
				// An item is appended only when both the feed URL and the word tag are non-empty.
				if(!setting.url.equals("")&& !setting.wordTag.equals(""))
					listVideoSettings.add(setting);
					
				if(setting.url.equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Missing or empty parameter for a video list (Configuration section; videoLists, parameter: items/feedUrl)", "error", "videolist");
				if(setting.wordTag.equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: Missing or empty parameter for a video list (Configuration section; videoLists, parameter: items/wordTag)", "error", "videolist");
				// A missing polling interval is logged with '0' as its default and the item's word
				// tag for context.
				if(!isValidStringTag(map, "pollinginterval")){
					divaLogger.prepareLogForMissingOrEmpty("0", "videoLists", "pollingInterval", setting.wordTag, "videolist", false, false);
				}
			}
		}
		//External Html block
		if(settingsMapExternalHtml!=null){
			// Custom overlays: each item starts from a fresh ExternalHtmlSettings. It is appended
			// when feed URL and word tag are non-empty, and its display fields are then validated
			// one by one against the class defaults.
			ExternalHtmlSettings setting;
			for(int i=0;i<settingsMapExternalHtml.size();i++){
				setting = new ExternalHtmlSettings();
				Map<String, String> map=settingsMapExternalHtml.get(i);
				String feedUrl = map.get("feedurl");
				String wordTag = map.get("wordtag");
				String pollingInterval = map.get("pollinginterval");

				String widthPercentage = map.get("percentagewidth");
				String heightPercentage = map.get("percentageheight");
				String position = map.get("position");
				String animation = map.get("animation");
				String iconUrl = map.get("iconurl");
				String autoScroll = map.get("autoscroll");
					
				//Log for missing parameter
				if(feedUrl==null || feedUrl.equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Custom overlay parameter missing or empty, disabling it. Configuration section: customOverlays, parameter in items: feedUrl", "error", "custom overlays");
		 		
				// An empty or missing word tag is logged here, and its raw value, possibly null,
				// also feeds the later log calls.
				if(wordTag==null || wordTag.equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Custom overlay parameter missing or empty, disabling it. Configuration section: customOverlays, parameter in items: wordTag", "error", "custom overlays");
			 		
		 		//Can log polling interval missing if the module is active
		 		if(pollingInterval==null || pollingInterval.equals(""))
		 			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Value missing or empty for the custom overlay '"+wordTag+"', using 0 as default. Configuration section: customOverlays, parameter in items: pollingInterval", "warning", "custom overlays");
		
				// feedUrl falls back to the class default only when it is missing, so an empty
				// string is kept and then blocks the add below. pollingInterval also treats empty
				// as missing.
				feedUrl = (feedUrl==null)? setting.feedUrl:feedUrl;
				pollingInterval = (pollingInterval==null || pollingInterval.equals("")) ? setting.pollingInterval:pollingInterval;
				
				//set params
				setting.feedUrl = feedUrl;
				setting.wordTag = (wordTag==null)? setting.wordTag:wordTag;
				setting.pollingInterval = pollingInterval;
						
				// Inclusion is decided here, before the analytics tag, size, scroll, position,
				// animation and icon fields below are assigned to the same setting object.
				if(!setting.feedUrl.equals("")&& !setting.wordTag.equals(""))
					listExternalHtmlSettings.add(setting);
				
				setting.analyticsTag = (map.get("analyticstag")== null || map.get("analyticstag").equals(""))?setting.analyticsTag:map.get("analyticstag");
				
				//set default height/width
				String defaultWidthPercentage = setting.widthPercentage;
				// The class defaults are captured before validation, so an invalid size restores
				// them instead of leaving a partial value.
				String defaultHeightPercentage = setting.heightPercentage;
				
				// Missing or empty values and unparsable values are logged separately. '50' passes
				// Integer.parseInt, but '50%' or '50.5' does not and keeps the default.
				if(!isValidStringTag(map,"percentageheight")){
					divaLogger.prepareLogForMissingOrEmpty("100 (percent)", "customOverlays", "percentageHeight", wordTag, "custom overlays", false, false);
				}
				else if(!isValidInteger(heightPercentage))
					divaLogger.prepareLogForWrong(heightPercentage, "100 (percent)", "customOverlays", "percentageHeight", wordTag, "custom overlays", false);
				
				if(!isValidStringTag(map,"percentagewidth")){
					divaLogger.prepareLogForMissingOrEmpty("30 (percent)", "customOverlays", "percentageWidth", wordTag, "custom overlays", false, false); 
				}
				else if(!isValidInteger(widthPercentage))
					divaLogger.prepareLogForWrong(widthPercentage, "30 (percent)", "customOverlays", "percentageWidth", wordTag, "custom overlays", false);
				
				if(!isValidStringTag(map,"position")){
					divaLogger.prepareLogForMissingOrEmpty("TopRight", "customOverlays", "position", wordTag, "custom overlays", false, false); 
				}
				
				if(!isValidStringTag(map,"animation")){
					divaLogger.prepareLogForMissingOrEmpty("scroll_left", "customOverlays", "animation", wordTag, "custom overlays", false, false); 
				}
				
				//set params
				setting.heightPercentage = isValidStringTag(map,"percentageheight") == true && isValidInteger(heightPercentage)==true?
						heightPercentage:defaultHeightPercentage;
						
				// The width follows the same rule as the height. Only the int format is checked,
				// so a value like '250' is accepted.
				setting.widthPercentage = isValidStringTag(map,"percentagewidth") == true && isValidInteger(widthPercentage)==true?
						widthPercentage:defaultWidthPercentage;
				
				// Boolean.parseBoolean ignores case, as isValidBooleanTag does, so 'TRUE' sets
				// true. An invalid or missing value keeps the class default and only logs.
				if(isValidStringTag(map, "autoscroll")){
					if (isValidBooleanTag(map, "autoscroll"))
						setting.autoScroll = Boolean.parseBoolean(map.get("autoscroll"));
					else
						divaLogger.prepareLogForWrong(autoScroll, "false", "customOverlays", "autoScroll", wordTag, "custom overlays", false);
				}
				else
					divaLogger.prepareLogForMissingOrEmpty("false", "customOverlays", "autoScroll", wordTag, "custom overlays", false, false); 
					
				// A case-insensitive search of the canonical positions: 'middleleft' stores
				// 'MiddleLeft'. When nothing matches, every pass has reset position to the
				// captured default, and the wrong value is logged.
				String defaultPosition = setting.position;
				if(isValidStringTag(map,"position")){
					boolean positionFound = false;
					for (String divaPosition : positions){
						if(divaPosition.equalsIgnoreCase(position)){
							setting.position = divaPosition;
							positionFound = true;
							break;
						}
						else
							setting.position = defaultPosition;
					}
					
					if(positionFound == false)
						divaLogger.prepareLogForWrong(position, "TopRight", "customOverlays", "position", wordTag, "custom overlays", false);
				} 
				else
					setting.position = defaultPosition;
				
				// Animations are matched like positions: 'Scroll_Up' stores 'scroll_up', and an
				// unknown value keeps the captured default and is logged.
				boolean animationFound = false;
				String defaultAnimation = setting.animation;
				if(isValidStringTag(map,"animation")){
					for (String divaAnimation : animations){
						if(divaAnimation.equalsIgnoreCase(animation)){
							setting.animation = divaAnimation;
							animationFound = true;
							break;
						}
						else
							setting.animation = defaultAnimation;
					}
					
					if(animationFound == false)
						divaLogger.prepareLogForWrong(animation, "scroll_left", "customOverlays", "animation", wordTag, "custom overlays", false);
				}
				else
					setting.animation = defaultAnimation;
				
				// The icon URL is stored only when non-empty; otherwise the log names the word tag
				// as the value used.
				if(isValidStringTag(map,"iconurl"))
					setting.iconUrl = iconUrl;
				else
					divaLogger.prepareLogForMissingOrEmpty("wordTag value", "customOverlays", "iconURL", wordTag, "custom overlays", false, false);
			}
		}
		//Media Tracking block
		if(settingsMapMediaTracking!=null){
			// The list of supported providers is logged once per run before the items are read,
			// and only when the section exists.
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Media tracking provider type SUPPORTED: \n- Akamai \n- Conviva", "info", "media tracking");
			MediaTrackingSettings setting;
			for(int i=0;i<settingsMapMediaTracking.size();i++){
				setting = new MediaTrackingSettings();
				Map<String, String> map = settingsMapMediaTracking.get(i);
				
				readTrackingItem(map, setting);
				// A type of '' is logged as missing at STANDARD, and any other unknown type as
				// unsupported at DETAILED.
				if(!mediaTrackingSupported.contains(setting.type)){
					if(setting.type.equals(""))
						divaLogger.addOnBucket(LoggingLevel.STANDARD, "Missing or empty parameter for a media tracking list (Configuration section: mediaTracking , parameter: type)", "error", "media tracking");
					else
						divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Tracking parameter value '"+setting.type+"' unsupported (configuration section: tracking, parameter: type)", "warning", "media tracking");
				}
				// Every item is appended whatever its type; support only decides which log entry
				// is written.
				mediaTrackingSettings.add(setting);
			}
		}
		
		// Behaviour block. A missing kindwithdata keeps the pulled value before the empty check
		// below.
		if (settingsMapBehaviour != null){
			// Behaviour block
			divaCoreSettings.videoKindsWithDataCsv = settingsMapBehaviour.get("kindwithdata")== null?
					 divaCoreSettings.videoKindsWithDataCsv:settingsMapBehaviour.get("kindwithdata");
					 
			// An empty kind list, configured or pulled, becomes the wildcard '*'.
			if(divaCoreSettings.videoKindsWithDataCsv.equals("")){
				divaLogger.addOnBucket(LoggingLevel.DEBUG, "Settings file: value missing or empty. Section: behaviour, Parameter: kindWithData", "warning", "behaviour");
				divaCoreSettings.videoKindsWithDataCsv = "*";
			}
			
			// Worked example: 'Highlights' lower-cases to 'highlights' and sets only
			// vodVideoStartsSpoiled. 'chapterNotSpoiled' sets only chapterNotSpoiled. Missing,
			// empty or unknown values become 'notspoiled', which clears both flags.
			String spoilerMode = settingsMapBehaviour.get("spoilermode") == null ? "" : settingsMapBehaviour.get("spoilermode").toLowerCase();
			if(spoilerMode.equals("")){
				spoilerMode = "notspoiled";
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value 'notSpoiled' is set. Section: behaviour. Parameter: spoilerMode", "info", "behaviour");
			}
			if(!listSpoilerMode.contains(spoilerMode)){
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: value wrong '"+spoilerMode+"', default value 'notSpoiled' is set. Section: behaviour. Parameter: spoilerMode", "error", "behaviour");
				spoilerMode = "notspoiled";
			}
			if(spoilerMode.equals("highlights"))
				divaCoreSettings.vodVideoStartsSpoiled = true;
			else
				divaCoreSettings.vodVideoStartsSpoiled = false;
			if(spoilerMode.equals("chapternotspoiled"))
				divaCoreSettings.chapterNotSpoiled = true;
			else
				divaCoreSettings.chapterNotSpoiled = false;
			
			// The seek-back interval is copied as a string, and an empty value counts as missing
			// and keeps the pulled value.
			String seekBack = settingsMapBehaviour.get("seekbackinterval");
			if(seekBack == null || seekBack.equals(""))
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty, default value '10' is set. Configuration section: behaviour, parameter: seekBackInterval.", "error", "behaviour");
			divaCoreSettings.seekBackMilliseconds = (seekBack == null || seekBack.equals(""))?divaCoreSettings.seekBackMilliseconds:seekBack;
			
			// The commentary flag changes only on a valid boolean. A wrong value and a missing
			// value are logged differently, but both keep the pulled setting.
			if(isValidBooleanTag(settingsMapBehaviour, "iscommentaryenabled"))
				divaCoreSettings.isCommentaryEnabled = checkIfTrueOrFalse(settingsMapBehaviour.get("iscommentaryenabled"));
			else if(settingsMapBehaviour.get("iscommentaryenabled") != null && !settingsMapBehaviour.get("iscommentaryenabled").equals(""))
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: wrong value:'" + settingsMapBehaviour.get("iscommentaryenabled") + "', using 'true' as default. Configuration section: behaviour, parameter: isCommentaryEnabled", "info", "behaviour");
			else
				divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, default value 'true' is set. Section: behaviour. Parameter: isCommentaryEnabled", "info", "behaviour");
		}
		else{			
			// With no behaviour section, every behaviour field keeps the pulled value; only this
			// note is logged.
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'behaviour' is disabled, default values are set", "info", "behaviour");
		}
		// The badge URL falls back to the pulled value when absent, and an empty result is logged.
		if(settingsMapAssets != null){
			// Asset block
			titleSettings.logoImagesUrl = settingsMapAssets.get("matchmodebadgeurl") == null ? 
					titleSettings.logoImagesUrl : settingsMapAssets.get("matchmodebadgeurl");
					
			if(titleSettings.logoImagesUrl.equals(""))
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: section 'assets', missing or empty parameter 'matchModeBadgeUrl'", "warning", "assets");
		}
		// Traced outcomes: 'Seekable' lower-cases to 'seekable' and clears trimmedChapters. '' or
		// 'linear' is logged and sets trimmedChapters. 'trimmed' leaves trimmedChapters at its
		// pulled value. chaptersEnabled is not touched while the section exists.
		if(settingsMapChapters != null){
			// Chapters block
			String typeChapters = settingsMapChapters.get("type") == null ? "" : settingsMapChapters.get("type").toLowerCase();
					
			if(!listChaptersType.contains(typeChapters)){
				if(typeChapters.equals(""))
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'chapters', missing or empty parameter 'type', using 'trimmed' as default", "info", "chapters");
				else
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: section 'chapters', wrong parameter 'type' value: "+typeChapters+", using 'trimmed' as default", "error", "chapters");
				divaCoreSettings.trimmedChapters = true;
			}
			if(typeChapters.equals("seekable"))
				divaCoreSettings.trimmedChapters = false;
		}else{
			// Chapters are switched off only when the whole section is absent.
			divaCoreSettings.chaptersEnabled = false;
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'chapters' is disabled", "info", "chapters");
		}
		// Sharing starts enabled and is switched off at the end if neither button flag is set.
		// Those flags can also already be set in the pulled settings.
		if(settingsMapSocial != null){
			// Social block
			socialSettings.socialEnabled = true;
			String name;
			
			for(int i=0;i<settingsMapSocial.size();i++){
				Map<String, String> map = settingsMapSocial.get(i);
				name = map.get("name");
				// Names are matched case-insensitively. A present message word tag is lower-cased,
				// so 'EventTag' is stored as 'eventtag'. A repeated name overwrites the earlier
				// tag.
				if(name!=null && name.toLowerCase().equals("twitter")){
					socialSettings.buttonTwitterEnable = true;
					socialSettings.messageWordTagTwitter = map.get("messagewordtag")== null?
							socialSettings.messageWordTagTwitter:map.get("messagewordtag").toLowerCase();
					if(socialSettings.messageWordTagTwitter.equals(""))
						divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty. Configuration section: shareTargets, parameter: messageWordTag, item name: Twitter", "warning", "sharetargets");
				}
				else if(name!=null && name.toLowerCase().equals("facebook")){
					socialSettings.buttonFacebookEnable = true;
					socialSettings.messageWordTagFacebook = map.get("messagewordtag")== null?
							socialSettings.messageWordTagFacebook:map.get("messagewordtag").toLowerCase();
					if(socialSettings.messageWordTagFacebook.equals(""))
						divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty. Configuration section: shareTargets, parameter: messageWordTag, item name: Facebook", "warning", "sharetargets");
				}
				else if(name!=null && !name.equals(""))
					divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: wrong value for social name:'" + map.get("name") + "'. Section: shareTargets. Parameter: name.", "error", "sharetargets");
				else
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: Value missing or empty. Configuration section: shareTargets, parameter: name", "warning", "sharetargets");
			}
			// Sharing stays enabled only when at least one of Twitter and Facebook is enabled.
			if(!socialSettings.buttonTwitterEnable && !socialSettings.buttonFacebookEnable)
				socialSettings.socialEnabled = false;
		}
		else{
			divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: section 'sharetargets' is disabled", "warning", "sharetargets");
		}
		// Chromecast is enabled whenever the section exists, then disabled again when the app id
		// is missing or empty.
		if(settingsMapChromecast != null){
			// Chromecast block
			chromecastSettings.enabled = true;
			
			if(settingsMapChromecast.get("appid") == null || settingsMapChromecast.get("appid").equals(""))
			{
				divaLogger.addOnBucket(LoggingLevel.STANDARD, "Settings file: value missing or empty, disabling chromecast. Configuration section: chromeCast, parameter: appID", "error", "chromecast");
				chromecastSettings.enabled = false;
			}
			else
			{
				chromecastSettings.appID = settingsMapChromecast.get("appid");
				
				// Video source tags also count as missing when they are only whitespace, so '  '
				// keeps the pulled value and logs a warning.
				if(settingsMapChromecast.get("videosourcetags") == null || settingsMapChromecast.get("videosourcetags").equals("") || settingsMapChromecast.get("videosourcetags").trim().equals(""))
					divaLogger.addOnBucket(LoggingLevel.DETAILED, "Settings file: value missing or empty, using the default value. Configuration section: chromeCast, parameter: videoSourceTags", "warning", "chromecast");
				
				chromecastSettings.videoSourceTags = settingsMapChromecast.get("videosourcetags") == null ||
						settingsMapChromecast.get("videosourcetags").equals("") || settingsMapChromecast.get("videosourcetags").trim().equals("")?chromecastSettings.videoSourceTags:settingsMapChromecast.get("videosourcetags");
			}
		}
		
		// Push the whole stuff up to the registry
		settingsProvider.push(videoDataSettings);
		// Everything is pushed only after all blocks have run. The advertisingSettings push
		// therefore carries both the advertisement fields and the midroll collection name set by
		// the pushengine block.
		settingsProvider.push(pushEngineSettings);
		settingsProvider.push(advertisingSettings);
		settingsProvider.push(overlaySettings);
		settingsProvider.push(entitlementSettings);
		settingsProvider.push(wizardSettings);
		settingsProvider.pushList(listVideoSettings);
		settingsProvider.pushList(mediaTrackingSettings);
		settingsProvider.push(divaCoreSettings);
		settingsProvider.push(titleSettings);
		settingsProvider.push(socialSettings);
		settingsProvider.push(chromecastSettings);
		settingsProvider.pushList(listExternalHtmlSettings);
	}
	
	/**
	 * Reads a tracking list item: its type, lower-cased, and setting1..setting9.
	 */
	static void readTrackingItem(Map<String, String> map, MediaTrackingSettings setting){
		// Only fills the given object. Each key falls back to that object's current value when
		// absent, while an empty string is copied as it is, so an empty type stays '' and is
		// logged as missing by the caller.
		setting.type = map.get("type")== null?setting.type:map.get("type").toLowerCase();
		setting.setting1 = map.get("setting1")== null?setting.setting1:map.get("setting1");
		setting.setting2 = map.get("setting2")== null?setting.setting2:map.get("setting2");
		setting.setting3 = map.get("setting3")== null?setting.setting3:map.get("setting3");
		setting.setting4 = map.get("setting4")== null?setting.setting4:map.get("setting4");
		setting.setting5 = map.get("setting5")== null?setting.setting5:map.get("setting5");
		setting.setting6 = map.get("setting6")== null?setting.setting6:map.get("setting6");
		setting.setting7 = map.get("setting7")== null?setting.setting7:map.get("setting7");
		setting.setting8 = map.get("setting8")== null?setting.setting8:map.get("setting8");
		setting.setting9 = map.get("setting9")== null?setting.setting9:map.get("setting9");
	}
	
	/**
	 * True for any non-empty string, including a whitespace-only value such as ' '. It returns a
	 * boxed Boolean, which callers unbox in their conditions.
	 */
	private Boolean isValidStringTag(Map<String, String> element, String tag){
		return element.get(tag) != null && !element.get(tag).equals("");
	}
	
	/**
	 * Case-insensitive: 'TRUE' and 'False' pass, but ' true', '1' or 'yes' do not, and a missing
	 * key gives false without throwing.
	 */
	static Boolean isValidBooleanTag(Map<String, String> element, String tag){
		return element.get(tag) != null && (element.get(tag).toLowerCase().equals("true") || element.get(tag).toLowerCase().equals("false"));
	}
	
	/**
	 * Accepts what Long.parseLong accepts: an optional sign followed by decimal digits within the
	 * long range. '-5' passes, while '9223372036854775808' overflows and fails.
	 */
	private Boolean isValidLong(String longString){
		try{
			Long.parseLong(longString);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}
	
	/**
	 * Integer.parseInt also throws NumberFormatException for null, so a missing value yields false
	 * rather than an exception.
	 */
	private Boolean isValidInteger(String intString){
		try{
			Integer.parseInt(intString);
			return true;
		}catch(NumberFormatException e){
			return false;
		}
	}
	
	/**
	 * Any value other than a case-insensitive 'true' yields false, for example 'yes' or ''.
	 * Because it calls toLowerCase, callers pass values already checked by isValidBooleanTag or
	 * replaced by ''.
	 */
	private boolean checkIfTrueOrFalse(String value){
		return value.toLowerCase().equals("true");
	}	
}
