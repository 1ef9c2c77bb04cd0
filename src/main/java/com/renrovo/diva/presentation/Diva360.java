/*
 * An Android activity that starts the 360-degree video player and wires its modules into the
 * injector. In onCreate it reads launch flags, ids and a serialized Configuration from the Intent
 * extras. It then seeds the settings store with the custom settings and the video id, and only
 * after that calls the base activity's onCreate. onRegisterComponents then binds module configs
 * built from those fields, and binds the tracking and advertising modules only when the
 * configuration holds the matching keys. When the user picks a video in the 360 list,
 * OpenVideo360Command stores that id in VideoDataSettings and starts loading its video data
 * through the base class.
 */
package com.renrovo.diva.presentation;

import android.os.Bundle;
import android.view.ViewGroup;

import com.renrovo.advertising.ModuleAdvertisingConfig;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.ActionMetadataRegistry;
import com.renrovo.core.AnimationRegistry;
import com.renrovo.core.DivaBaseActivity;
import com.renrovo.core.ExtraKeys;
import com.renrovo.core.ViewAnimatorUtils;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IViewAnimationRegistry;
import com.renrovo.data.ImageResolver;
import com.renrovo.diva.comscore.ModuleComscore;
import com.renrovo.diva.googleIMA.ModuleGoogleIMA;
import com.renrovo.diva.presentation.videoselector.VideoPluginSelector;
import com.renrovo.diva.tagmanager.manager.ModuleTagManager;
import com.renrovo.diva.tagmanager.manager.ModuleTagManagerConfig;
import com.renrovo.entitlement.embedded.ModuleEmbeddedEntitlement;
import com.renrovo.entitlement.embedded.ModuleEmbeddedEntitlementConfig;
import com.renrovo.failure.DivaFailure;
import com.renrovo.overlay.html.external.ExternalHtmlSettings;
import com.renrovo.playback.bootstrap.Configuration;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterAnalytics;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterColors;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterCore;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterLogging;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterMulticam;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterStreamingProtection;
import com.renrovo.playback.bootstrap.ModuleDiva;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.plugin360.vrlib.module.Module360;
import com.renrovo.settings.CustomSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.settings.VideolistSettings;
import com.renrovo.timeline.overlay.ModuleTimeline;
import com.renrovo.timeline.overlay.ModuleTimelineConfig;
import com.renrovo.title.ModuleTitle;
import com.renrovo.title.ModuleTitleConfig;
import com.renrovo.tokenisation.token.ModuleProtectionConfig;
import com.renrovo.tokenisation.token.ModuleTokenizationFactory;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Video360;
import com.renrovo.videos360.ModuleVideoList360Config;

import renrovo.diva.android.presentation.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Diva360 extends DivaBaseActivity {

	/**
	 * Stays the empty string when the session-credentials extra is missing or null, so it is never
	 * null after onCreate.
	 */
	private String entitlementAuthToken = "";
	/**
	 * Starting video id, or "" when absent; prepareSettings copies it into VideoDataSettings and
	 * module360VideoList passes it to the list config.
	 */
	private String videoId = "";
	/**
	 * Null if the activity starts with no extras at all; "" when extras exist but the 360 list
	 * path key is missing.
	 */
	private String originalVideoListPath;
	private String originalVideoDataSettingsUrl = "";

	/**
	 * Read from the extras and used without a null check in onRegisterComponents and
	 * createImageResolver, so the Intent must carry it.
	 */
	private Configuration configuration;
	private CustomSettings customSettings;
	private List<ExternalHtmlSettings> externalHtmlSettings;
	/**
	 * Created in prepareSettings; every pull and push in this class goes through this one
	 * provider.
	 */
	private ISettingsProvider settings;
	private VideoDataSettings videoDataSettings;
	/**
	 * Filled by createActionMetadata and used there to give each video list a menu entry.
	 */
	private List<VideolistSettings> videolistSettings;
	/**
	 * First 360 video handed to the list config; null when the extra is absent.
	 */
	private Video videoFirstSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// read parameters from Intent
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Each boolean flag keeps its current field value as the default when its key is
			// missing.
			multicam = extras.getBoolean(ExtraKeys.EXTRA_MODE_MULTICAM, multicam);
			modal = extras.getBoolean(ExtraKeys.EXTRA_MODE_MODAL, modal);
			isVideo360 = extras.getBoolean(ExtraKeys.EXTRA_MODE_VIDEO360, isVideo360);
			tablet = extras.getBoolean(ExtraKeys.EXTRA_MODE_TABLET, tablet);
			// A missing or null extra becomes "", so later string use does not see null.
			videoId = extras.getString(ExtraKeys.EXTRA_VIDEOID) == null ? "" : extras.getString(ExtraKeys.EXTRA_VIDEOID);
			entitlementAuthToken = extras.getString(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS) == null ? "" : extras.getString(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS);
			originalVideoListPath = extras.getString(ExtraKeys.EXTRA_VIDEOLIST_360, "");
			fullMode = extras.getBoolean(ExtraKeys.EXTRA_FULL_MODE, fullMode);
			firstLaunchOfDiva = extras.getBoolean(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, false);
			// getSerializable returns null for a missing key, and the cast keeps that null.
			configuration=(Configuration) extras.getSerializable(ExtraKeys.EXTRA_CONFIGURATION);
			videoFirstSelected=(Video)extras.getSerializable(ExtraKeys.EXTRA_VIDEO360_FIRST);
			networkErrorMessage = extras.getString(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE) == null ? "" : extras.getString(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE);
		}
		// setting layout: the root that super.onCreate sets (createRootLayout)
		shadeForModalId = R.id.shade;
		// This must come before super.onCreate so that the settings field is set and the store
		// already holds the custom settings and video id when base setup runs.
		prepareSettings();
		super.onCreate(savedInstanceState);
	}

	/**
	 * The root is the 360 layout, so that its views (the VR video view, the shade) are in the view
	 * tree that super.onCreate sets.
	 */
	@Override
	protected ViewGroup createRootLayout() {
		// Inflated with no parent, leaving the caller to attach it as the root; it is the same
		// layout that moduleDivaConfig passes to ModuleDivaConfig.
		return (ViewGroup) getLayoutInflater().inflate(R.layout.d3_diva_simple360, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applied on every resume, so the screen stays on again each time the activity returns to
		// the foreground.
		setScreenAlwaysOn(true);
	}

	@Override
	protected  void onRegisterComponents(IInjector injector) {
		// Several classes are bound to the same IModule and IConfiguratorInterpreter interfaces
		// below, each as its own singleton binding.
		injector.bind(ModuleDivaConfig.class).to(moduleDivaConfig()).asSingleton();
		injector.bind(IModule.class).to(ModuleDiva.class).asSingleton();

		injector.bind(ISettingsProvider.class).to(settings).asSingleton();
		injector.bind(ImageResolver.class).to(createImageResolver()).asSingleton();
		injector.bind(IViewAnimationRegistry.class).to(createAnimationRegistry()).asSingleton();

		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterCore.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterColors.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterLogging.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterStreamingProtection.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterMulticam.class).asSingleton();
		injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterAnalytics.class).asSingleton();

		// Runs before createActionMetadata, which reads the video list and external HTML lists
		// from the same settings store.
		registerSettings(configuration);
		
		injector.bind(IActionMetadataRegistry.class).to(createActionMetadata()).asSingleton();
		injector.bind(IModule.class).to(Module360.class).asSingleton();

		injector.bind(ModuleEmbeddedEntitlementConfig.class).to(moduleEmbeddedEntitlementConfig()).asSingleton();
		injector.bind(IModule.class).to(ModuleEmbeddedEntitlement.class).asSingleton();

		injector.bind(ModuleProtectionConfig.class).to(new ModuleProtectionConfig()).asSingleton();
		injector.bind(IModule.class).to(ModuleTokenizationFactory.class).asSingleton();

		injector.bind(ModuleTitleConfig.class).to(moduleTitleConfig()).asSingleton();
		injector.bind(IModule.class).to(ModuleTitle.class).asSingleton();

		// module360VideoList runs at this point, so the config captures the videoId, list path and
		// first video as they are during registration.
		injector.bind(ModuleVideoList360Config.class).to(module360VideoList()).asSingleton();
		injector.bind(ModuleTimelineConfig.class).to(moduleTimelineConfig()).asSingleton();
		injector.bind(IModule.class).to(ModuleTimeline.class).asSingleton();
		
		// Tracking is checked in configurationMapList, while advertisement and custompbp are
		// looked up in configurationMap; a present key enables the modules whatever its contents.
		if(configuration.configurationMapList.get("tracking")!=null)
		{
			injector.bind(IModule.class).to(ModuleComscore.class).asSingleton();
			injector.bind(ModuleTagManagerConfig.class).to(moduleTagManagerConfig()).asSingleton();
			injector.bind(IModule.class).to(ModuleTagManager.class).asSingleton();
		}

		if(configuration.configurationMap.get("advertisement") != null)
		{
			injector.bind(ModuleAdvertisingConfig.class).to(moduleAdvertisingConfig()).asSingleton();
			injector.bind(IModule.class).to(ModuleGoogleIMA.class).asSingleton();
		}
	}

	/**
	 * Rebuilds the settings store from scratch for this launch: it clears the stored settings,
	 * then writes fresh CustomSettings and VideoDataSettings.
	 */
	private void prepareSettings() {
		settings = new SettingsProvider(this);
		
		// dump old settings
		settings.dump();
		
		// copy the custom settings CS1..CS10 from the Intent
		customSettings = settings.pull(CustomSettings.class);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// With extras present, each CS field is overwritten even when its key is missing,
			// which sets it to null; with no extras the pulled values are pushed back unchanged.
			customSettings.CS1 = extras.getString(ExtraKeys.EXTRA_CS1);
			customSettings.CS2 = extras.getString(ExtraKeys.EXTRA_CS2);
			customSettings.CS3 = extras.getString(ExtraKeys.EXTRA_CS3);
			customSettings.CS4 = extras.getString(ExtraKeys.EXTRA_CS4);
			customSettings.CS5 = extras.getString(ExtraKeys.EXTRA_CS5);
			customSettings.CS6 = extras.getString(ExtraKeys.EXTRA_CS6);
			customSettings.CS7 = extras.getString(ExtraKeys.EXTRA_CS7);
			customSettings.CS8 = extras.getString(ExtraKeys.EXTRA_CS8);
			customSettings.CS9 = extras.getString(ExtraKeys.EXTRA_CS9);
			customSettings.CS10 = extras.getString(ExtraKeys.EXTRA_CS10);
		}
		settings.push(customSettings);

		// prepare videoDataSettings
		videoDataSettings = settings.pull(VideoDataSettings.class);
		// Pull, change, push: the change only reaches the store through the push below.
		videoDataSettings.videoId = videoId;
		settings.push(videoDataSettings);
	}

	/**
	 * Command given to the 360 video list; it only accepts Video360 items, so other parameters are
	 * refused by canExecute and ignored by execute.
	 */
	private class OpenVideo360Command implements ICommand {
		private boolean popup = false;
		
		@Override
		public boolean canExecute(Object parameter) {
			return parameter instanceof Video360;
		}

		@Override
		public void execute(Object parameter) {
			if (parameter instanceof Video360){
				Video360 video360 =(Video360) parameter;
				// Marks this load as a user choice and publishes the item's ignore-different-id
				// flag before loading starts, so both are already set when the download begins.
				selectionOfVideoFromUser = true;
				subjectIgnoreDifferentVideoId.onNext(video360.isIgnorDifferentVideoId());
				prepareVideoID(video360.getId());
			}
		}
	}

	/**
	 * Stores the new id in VideoDataSettings, then builds the video data URL and downloads it
	 * through the base class. The download reads the id back from the pushed settings object, so
	 * it uses exactly the stored value.
	 */
	private void prepareVideoID(String videoID) 
	{
		videoDataSettings = settings.pull(VideoDataSettings.class);
		videoDataSettings.videoId = videoID;
		settings.push(videoDataSettings);
			
		composeVideoDataUrlAndDownload(videoDataSettings.videoId);
	}

	/**
	 * The "BottomVideoList" location with "scroll" matches an entry in createAnimationRegistry,
	 * which gives scrollBottomIn and scrollBottomOut. A single OpenVideo360Command instance serves
	 * every selection in the list.
	 */
	private ModuleVideoList360Config module360VideoList() {
		String videolistButton = "videolist.360.action";
		String videolistOverlay = "videolist.360.overlay";
		String location = "BottomVideoList";
		String animationStart = "scroll";
		String actionViewButton = "videolist.360.overlay";
		String actionButton = "button.360.action";
		ICommand command = new OpenVideo360Command();
		return new ModuleVideoList360Config(R.layout.d3_video_list_360, videolistButton, videolistOverlay, location, animationStart, actionViewButton, actionButton, command, originalVideoListPath, videoId, videoFirstSelected);
	}

	private ModuleDivaConfig moduleDivaConfig() {
		// A new subject is created for each call; only ModuleDivaConfig gets a reference to it.
		ISubject<Boolean> overlayWizardOpen = new Subject<Boolean>();
		// Each DivaFailureDef maps a failure class to resource-name keys for its title, message
		// and button, plus a numeric code. The three video-data failures (5003 to 5005) share the
		// "diva_videodata_error" message and differ only in their code.
		return new ModuleDivaConfig(
				overlayWizardOpen,
				spoileringActionName,
				spoileringChaptersActionName,
				R.layout.d3_diva_simple360,
				0,
				VideoPluginSelector.idRenderer608(),
				VideoPluginSelector.idRenderer708(),
				R.id.videoView,
				R.layout.d3_alert_layout,
				R.layout.d3_visualcue_layout,
				false, 
				tablet,
				false, 
				fullMode, 
				null,
				configuration,
				true,
				new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoDataInvalidFormat.class, "diva_error_title", "diva_videodata_error", "diva_error_button_ok", 5003, 0),
				new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoDataRequestFailed.class, "diva_error_title", "diva_videodata_error", "diva_error_button_ok", 5004, 0),
				new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoDataInvalidAssetState.class, "diva_error_title", "diva_videodata_error", "diva_error_button_ok", 5005, 0),
				new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoPlayerFailed.class, "diva_error_title", "diva_video_error", "diva_error_button_ok", 5006, 0),
				new ModuleDivaConfig.DivaFailureDef(DivaFailure.ServiceFailed.class, "diva_error_title", "diva_service_error", "diva_error_button_ok", 5007, 0)
				);
	}

	/**
	 * "TopBar" with "scroll" resolves in createAnimationRegistry to scrollTopIn and scrollTopOut.
	 */
	private ModuleTitleConfig moduleTitleConfig() {
		return new ModuleTitleConfig(getTitleLayout(), "TopBar", "scroll");
	}

	private ModuleTimelineConfig moduleTimelineConfig()
	{
		// The strings come in groups of action name, overlay name, location and animation: main
		// bar at BottomBar/scroll, thumbnails at Bottom/fade, multicam at Bottom/scroll, and the
		// settings panel at BottomRight/scroll.
		return new ModuleTimelineConfig(
				0,
				0,
				false,
				false,
				false,
				false,
				R.layout.d3_timeline_controller_360, 
				"timeline.main", 
				"timeline.overlay.main", 
				"BottomBar", 
				"scroll", 
				0, 
				"timeline.thumbnails", 
				"timeline.overlay.thumbnails", 
				"Bottom", 
				"fade", 
				0, 
				"timeline.multicam", 
				"timeline.multicam360", 
				"timeline.overlay.multicam", 
				"Bottom", 
				"scroll", 
				0, 
				"timeline.settings.panel", 
				"timeline.overlay.settings.panel", 
				"BottomRight", 
				"scroll", 
				0,
				R.id.listView360,
				null,
				0,
				0
				);
	}

	private ModuleAdvertisingConfig moduleAdvertisingConfig(){
		return new ModuleAdvertisingConfig(R.layout.d3_loading_ad_layout, R.id.d3_loading_txt);
	}
	
	private ModuleTagManagerConfig moduleTagManagerConfig(){
		// The tag manager reads its setup from the bundled raw tracking_configuration resource;
		// this is only bound when tracking is configured.
		return new ModuleTagManagerConfig(R.raw.tracking_configuration);
	}
	
    private ModuleEmbeddedEntitlementConfig moduleEmbeddedEntitlementConfig() {
            return new ModuleEmbeddedEntitlementConfig();
    }

	/**
	 * Builds the lookup that modules use to turn location and animation-name pairs into enter and
	 * exit animations. The default pair is fade in and fade out. registerAnimation keys on both
	 * the animation name and the location, while registerAnimationForLocation keys on the location
	 * only. For example, "scroll" at "MiddleRight" gives scrollRightIn and scrollRightOut.
	 */
	private IViewAnimationRegistry createAnimationRegistry() {
		IViewAnimationRegistry animations = new AnimationRegistry();
		animations.registerDefaultAnimation(ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);

		// animations for button
		animations.registerAnimation("scroll", "MiddleLeft", ViewAnimatorUtils.Animations.scrollLeftIn, ViewAnimatorUtils.Animations.scrollLeftOut);
		animations.registerAnimation("scroll", "TopLeft", ViewAnimatorUtils.Animations.scrollLeftIn, ViewAnimatorUtils.Animations.scrollLeftOut);
		animations.registerAnimation("scroll", "MiddleRight", ViewAnimatorUtils.Animations.scrollRightIn, ViewAnimatorUtils.Animations.scrollRightOut);
		animations.registerAnimation("scroll", "MiddleCenter", ViewAnimatorUtils.Animations.scrollBottomIn, ViewAnimatorUtils.Animations.scrollBottomOut);
		animations.registerAnimation("scroll", "TopRight", ViewAnimatorUtils.Animations.scrollRightIn, ViewAnimatorUtils.Animations.scrollRightOut);
		animations.registerAnimation("scroll", "Alert", ViewAnimatorUtils.Animations.scrollTopIn, ViewAnimatorUtils.Animations.scrollTopOut);
		animations.registerAnimation("scroll", "AlertSmartphone", ViewAnimatorUtils.Animations.scrollTopIn, ViewAnimatorUtils.Animations.scrollTopOut);
		animations.registerAnimation("fade", "MiddleLeft", ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);
		animations.registerAnimation("fade", "TopLeft", ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);
		animations.registerAnimation("fade", "MiddleRight", ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);
		animations.registerAnimation("fade", "TopRight", ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);
		animations.registerAnimationForLocation("MiddleLeft", ViewAnimatorUtils.Animations.scrollLeftIn, ViewAnimatorUtils.Animations.scrollLeftOut);
		animations.registerAnimationForLocation("TopLeft", ViewAnimatorUtils.Animations.scrollLeftIn, ViewAnimatorUtils.Animations.scrollLeftOut);
		animations.registerAnimationForLocation("MiddleRight", ViewAnimatorUtils.Animations.scrollRightIn, ViewAnimatorUtils.Animations.scrollRightOut);
		animations.registerAnimationForLocation("TopRight", ViewAnimatorUtils.Animations.scrollRightIn, ViewAnimatorUtils.Animations.scrollRightOut);

		// animations for overlay
		animations.registerAnimation("scroll", "BottomMulticam", ViewAnimatorUtils.Animations.scrollBottomIn, ViewAnimatorUtils.Animations.scrollBottomOut);
		// These locations match the ones used by the title, timeline and video list configs in
		// this class.
		animations.registerAnimation("scroll", "BottomBar", ViewAnimatorUtils.Animations.scrollBottomIn, ViewAnimatorUtils.Animations.scrollBottomOut);
		animations.registerAnimation("scroll", "BottomVideoList", ViewAnimatorUtils.Animations.scrollBottomIn, ViewAnimatorUtils.Animations.scrollBottomOut);
		animations.registerAnimation("scroll", "TopBar", ViewAnimatorUtils.Animations.scrollTopIn, ViewAnimatorUtils.Animations.scrollTopOut);
		animations.registerAnimation("scroll", "BottomRight", ViewAnimatorUtils.Animations.scrollBottomIn, ViewAnimatorUtils.Animations.scrollBottomOut);
		animations.registerAnimation("fade", "Bottom", ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);
		animations.registerAnimation("fade", "Wizard", ViewAnimatorUtils.Animations.fadeIn, ViewAnimatorUtils.Animations.fadeOut);
		return animations;
	}

	/**
	 * Gives each left-menu action its MenuPriority and, on phones, its icon. Actions with no entry
	 * of their own use the default of 99. Video list i gets 40 - i, so three lists get 40, 39 and
	 * 38. External HTML item i gets 70 - i on tablets and 90 - i on phones.
	 */
	private IActionMetadataRegistry createActionMetadata() {
		IActionMetadataRegistry actions = new ActionMetadataRegistry();

		videolistSettings = settings.pullList(VideolistSettings.class);
		externalHtmlSettings = settings.pullList(ExternalHtmlSettings.class);

		actions.putDefault("MenuPriority", 99);

		for(int i=0; i<videolistSettings.size(); i++) 
			actions.put("leftmenu.videolist."+i, "MenuPriority", 40-i);

		int priorityExtHtml = tablet ? 70 : 90;

		for(int i=0; i<externalHtmlSettings.size(); i++)
			actions.put("leftmenu.externalhtml."+i, "MenuPriority", priorityExtHtml-i);

		actions.put("leftmenu.social", "MenuPriority", 0);
		
		// Play-by-play gets 110 on tablets and 70 on phones; social is always 0.
		if (tablet){
			actions.put("leftmenu.playbyplay", "MenuPriority", 110);
		}
		else{
			actions.put("leftmenu.playbyplay", "MenuPriority", 70);
		}

		// Icons are set only on phones. The behavior match ignores case: "modal" gets the modal
		// icon, while "switch" and "videos360" both get the switch icon. Any other behavior gets
		// no icon entry, and each behavior must be non-null here.
		if (!tablet){
			actions.put("leftmenu.playbyplay", "MenuIconResource", R.drawable.commentary);
			for (int i=0; i<videolistSettings.size(); i++){
				if (videolistSettings.get(i).behavior.equalsIgnoreCase("modal"))
					actions.put("leftmenu.videolist."+i, "MenuIconResource", R.drawable.video_list_modal);
				else if (videolistSettings.get(i).behavior.equalsIgnoreCase("switch"))
					actions.put("leftmenu.videolist."+i, "MenuIconResource", R.drawable.video_list_switch);
				else if (videolistSettings.get(i).behavior.equalsIgnoreCase("videos360"))
					actions.put("leftmenu.videolist."+i, "MenuIconResource", R.drawable.video_list_switch);
			}
		}
		return actions;
	}

	/**
	 * Action names passed to ModuleDivaConfig for the timeline and chapter spoiler actions.
	 */
	private static String spoileringActionName = "timeline.spoiler";
	private static String spoileringChaptersActionName = "chapters.spoiler";

	/**
	 * Sets the resolver's placeholder drawable and merges the configuration's custompbp entries
	 * into the map returned by getImagesNew. getImages is called before that map is fetched.
	 */
	private ImageResolver createImageResolver() {
		ImageResolver resolver = new ImageResolver(this);

		resolver.getImages();

		Map<String, String> imagesNew = resolver.getImagesNew();

		resolver.setPlaceholder(R.drawable.comment_small);
		
		if(configuration.configurationMap.get("custompbp")!=null)
		{
			// Each custompbp key and value is put into imagesNew, replacing any value already held
			// under the same key.
			Iterator<Map.Entry<String, String>> pairs = configuration.configurationMap.get("custompbp").entrySet().iterator();
			while (pairs.hasNext()) {
				Map.Entry<String, String> pair = pairs.next();
				imagesNew.put(pair.getKey(), pair.getValue());
			}
		}

		return resolver;
	}

	/**
	 * Gives the title module the 360 title layout, which moduleTitleConfig passes to
	 * ModuleTitleConfig.
	 */
	private int getTitleLayout() {
		return R.layout.d3_title_video_360;
	}	


}
