/*
 * Sets up a video screen whose parts depend on launch flags. onCreate reads the intent extras into
 * fields, many of them inherited, such as modal, tablet, isVideo360 and fullMode. It then picks a
 * root layout and fills the settings provider before handing over to the base activity.
 * onRegisterComponents reads those same fields to decide which configurator interpreters, modules
 * and module configs the injector receives. The config factories attach ICommand objects to
 * overlays, and when a command fires, one of three launch helpers builds an Intent for a
 * replacement, modal, 360 or multicam screen. That Intent carries the custom values,
 * configuration, translations and entitlement token. The animation and location strings in the
 * configs pair with the entries registered in createAnimationRegistry.
 */
package com.renrovo.diva.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.renrovo.advertising.ModuleAdvertisingConfig;
import com.renrovo.alert.Alerts;
import com.renrovo.alert.ModuleAlert;
import com.renrovo.alert.ModuleAlertConfig;
import com.renrovo.chapter.overlay.ModuleChapters;
import com.renrovo.chapter.overlay.ModuleChaptersConfig;
import com.renrovo.chromecast.ModuleChromecast;
import com.renrovo.chromecast.ModuleChromecastConfig;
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
import com.renrovo.media.analytics.ModuleMediaAnalyticsAkamai;
import com.renrovo.overlay.html.ModuleHtml;
import com.renrovo.overlay.html.ModuleHtmlConfig;
import com.renrovo.overlay.html.external.ExternalHtmlSettings;
import com.renrovo.overlay.html.external.ModuleExternalHtml;
import com.renrovo.overlay.html.external.ModuleExternalHtmlConfig;
import com.renrovo.overlay.menu.ModuleMenu;
import com.renrovo.overlay.menu.ModuleMenuConfig;
import com.renrovo.overlays.data.HtmlCommand;
import com.renrovo.playback.bootstrap.Configuration;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterAlerts;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterAnalytics;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterColors;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterCore;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterLogging;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterMulticam;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterStreamingProtection;
import com.renrovo.playback.bootstrap.ModuleDiva;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IConfiguratorInterpreter;
import com.renrovo.playbyplay.model.PlayByPlay;
import com.renrovo.playbyplay.overlay.ModulePlayByPlay;
import com.renrovo.playbyplay.overlay.ModulePlayByPlayConfig;
import com.renrovo.plugin360.vrlib.module.Module360;
import com.renrovo.settings.CustomSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.settings.VideolistSettings;
import com.renrovo.social.overlay.ModuleSocial;
import com.renrovo.social.overlay.ModuleSocialConfig;
import com.renrovo.timeline.models.MulticamMarker;
import com.renrovo.timeline.models.TimelineTapBarEntry;
import com.renrovo.timeline.overlay.ModuleTimeline;
import com.renrovo.timeline.overlay.ModuleTimelineConfig;
import com.renrovo.title.ModuleTitle;
import com.renrovo.title.ModuleTitleConfig;
import com.renrovo.tokenisation.token.ModuleProtectionConfig;
import com.renrovo.tokenisation.token.ModuleTokenizationFactory;
import com.renrovo.videolist.models.Video;
import com.renrovo.videolist.models.Video360;
import com.renrovo.videolist.overlay.ModuleVideoList;
import com.renrovo.videolist.overlay.ModuleVideoListConfig;
import com.renrovo.wizard.ModuleWizard;
import com.renrovo.wizard.ModuleWizardConfig;

import renrovo.diva.android.presentation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity driven by five inherited flags: modal, multicam, isVideo360, tablet and fullMode. They
 * are set from extras in onCreate, and every config factory below reads them. Flags that change
 * after registration do not reach configs that were already built.
 */
public class Diva extends DivaBaseActivity {

    /**
     * Action names passed unchanged to ModuleDivaConfig in both of its branches. They are static
     * strings, so every instance of this activity shares them.
     */
    private static String spoileringActionName = "timeline.spoiler";
	private static String spoileringChaptersActionName = "chapters.spoiler";
    /**
     * Behaviour values compared case-insensitively against video list settings and Video360
     * behaviours. For example, "Modal" matches MODAL and opens a popup, "Switch" matches SWITCH,
     * and "VIDEOS360" matches VIDEOS_360 and opens the 360 screen.
     */
    private static String MODAL = "modal";
    private static String SWITCH = "switch";
    private static String VIDEOS_360 = "videos360";

    /**
     * Deserialized from the launch extras. The registration code reads its "chapters", "tracking",
     * "advertisement", "chromecast" and "custompbp" entries, and each launch helper forwards it
     * unchanged to the next screen.
     */
    private Configuration configuration;
    private CustomSettings customSettings;
    /**
     * Built in prepareSettings before super.onCreate and bound as the ISettingsProvider singleton.
     * createActionMetadata later pulls the video list and external HTML lists from it.
     */
    private ISettingsProvider settings;
    private VideoDataSettings videoDataSettings;
    /**
     * Filled only when createActionMetadata runs. The size of each list decides how many numbered
     * leftmenu.videolist.N and leftmenu.externalhtml.N actions receive a priority.
     */
    private List<VideolistSettings> videolistSettings;
    private List<ExternalHtmlSettings> externalHtmlSettings;

    /**
     * Held as "" rather than null when the extra is missing. Every Intent built by the three
     * launch helpers carries this token forward.
     */
    private String entitlementAuthToken = "";
    /**
     * Normalised to "" in onCreate, then copied into VideoDataSettings by prepareSettings.
     */
    private String videoId = "";
    private String originalVideoDataSettingsUrl = "";
    /**
     * Chosen in onCreate before super.onCreate runs, then read by createRootLayout.
     */
    private int layoutId;

    /**
     * Order matters here: extras become fields first, the layout is chosen from them next, and
     * prepareSettings copies videoId into settings after that. Only then does the base class run.
     * Each boolean extra falls back to the field's current value when its key is absent, except
     * the launcher flag, which falls back to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScreenAlwaysOn(true);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            multicam = extra.getBoolean(ExtraKeys.EXTRA_MODE_MULTICAM, multicam);
            modal = extra.getBoolean(ExtraKeys.EXTRA_MODE_MODAL, modal);
            isVideo360 = extra.getBoolean(ExtraKeys.EXTRA_MODE_VIDEO360, isVideo360);
            tablet = extra.getBoolean(ExtraKeys.EXTRA_MODE_TABLET, tablet);
            // Bundle.getString returns null for a missing key, so videoId, the token and the
            // network error message are turned into "" here instead.
            videoId = extra.getString(ExtraKeys.EXTRA_VIDEOID) == null ? "" : extra.getString(ExtraKeys.EXTRA_VIDEOID);
            entitlementAuthToken = extra.getString(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS) == null ? "" : extra.getString(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS);
            fullMode = extra.getBoolean(ExtraKeys.EXTRA_FULL_MODE, fullMode);
            firstLaunchOfDiva = extra.getBoolean(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, false);
            // Stays null when the extras bundle is absent. The registration code dereferences it
            // for several map lookups.
            configuration = (Configuration) extra.getSerializable(ExtraKeys.EXTRA_CONFIGURATION);
            networkErrorMessage = extra.getString(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE) == null ? "" : extra.getString(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE);
        }
        // fullMode is checked first, so it wins. With fullMode and isVideo360 both true the layout
        // is d3_diva, 360 without full mode gives d3_diva_simple360, and anything else gives
        // d3_diva_simple.
        if (fullMode)
            layoutId = R.layout.d3_diva;
        else if (isVideo360) {
            layoutId = R.layout.d3_diva_simple360;
        } else
            layoutId = R.layout.d3_diva_simple;

        // Passes the shade view's id to the base class through an inherited field. All three
        // layout choices are inflated as the root, so each is expected to contain this id.
        shadeForModalId = R.id.shade;
        // Must follow the extras block, because it writes videoId into VideoDataSettings. It must
        // also precede super.onCreate, because onRegisterComponents binds settings and pulls lists
        // from it.
        prepareSettings();
        super.onCreate(savedInstanceState);
    }

    /**
     * The root is the layout chosen in onCreate, so that its views (shade, videoView, subtitles)
     * are in the view tree that super.onCreate sets.
     */
    @Override
    protected ViewGroup createRootLayout() {
        return (ViewGroup) getLayoutInflater().inflate(layoutId, null);
    }

    /**
     * Each config object is built eagerly by its factory method at the moment its bind line runs,
     * and is bound just before the module class that uses it. Modal screens leave out the alert
     * interpreter, wizard, alerts, menu, social, chapters and chromecast. 360 screens swap the
     * video plugin for Module360 and leave out the wizard, alerts, menu, video list, external and
     * inline HTML, play by play and media tracking.
     */
    @Override
    protected void onRegisterComponents(IInjector injector) {
        // The core module and its config are bound in every mode, as are the settings provider,
        // image resolver and animation registry.
        injector.bind(ModuleDivaConfig.class).to(moduleDivaConfig()).asSingleton();
        injector.bind(IModule.class).to(ModuleDiva.class).asSingleton();

        injector.bind(ISettingsProvider.class).to(settings).asSingleton();

        injector.bind(ImageResolver.class).to(createImageResolver()).asSingleton();
        injector.bind(IViewAnimationRegistry.class).to(createAnimationRegistry()).asSingleton();

        // CONFIGURATORS
        injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterCore.class).asSingleton();
        injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterColors.class).asSingleton();
        injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterLogging.class).asSingleton();
        injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterStreamingProtection.class).asSingleton();
        injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterMulticam.class).asSingleton();
        injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterAnalytics.class).asSingleton();
        // Alert configuration interpretation is left out of modal screens, in line with the alert
        // module itself being skipped there.
        if(!modal)
            injector.bind(IConfiguratorInterpreter.class).to(ConfiguratorInterpreterAlerts.class).asSingleton();

        // createActionMetadata below pulls lists from settings. If those lists depend on what this
        // call registers from the configuration, keep it before the metadata line.
        registerSettings(configuration);

        injector.bind(IActionMetadataRegistry.class).to(createActionMetadata()).asSingleton();

        // VideoPluginSelector picks the module class for ordinary video, and 360 screens bind
        // Module360 in its place.
        if (!isVideo360)
            injector.bind(IModule.class).to(VideoPluginSelector.getVideoPluginModule()).asSingleton();
        else
            injector.bind(IModule.class).to(Module360.class).asSingleton();

        // Entitlement is bound in every mode, with a default config instance.
        injector.bind(ModuleEmbeddedEntitlementConfig.class).to(moduleEmbeddedEntitlementConfig()).asSingleton();
        injector.bind(IModule.class).to(ModuleEmbeddedEntitlement.class).asSingleton();

        // The wizard, alert overlay and left menu only exist on a screen that is neither modal nor
        // 360.
        if (!modal && !isVideo360){
            injector.bind(ModuleWizardConfig.class).to(moduleWizardConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleWizard.class).asSingleton();

            injector.bind(ModuleAlertConfig.class).to(moduleAlertConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleAlert.class).asSingleton();

            injector.bind(ModuleMenuConfig.class).to(moduleMenuConfigTablet()).asSingleton();
            injector.bind(IModule.class).to(ModuleMenu.class).asSingleton();
        }

        // The protection config is a fresh default instance, and tokenization is bound in every
        // mode.
        injector.bind(ModuleProtectionConfig.class).to(new ModuleProtectionConfig()).asSingleton();
        injector.bind(IModule.class).to(ModuleTokenizationFactory.class).asSingleton();

        // The video list and external HTML overlays, both reached through numbered left menu
        // actions, are skipped on 360 screens.
        if (!isVideo360){
            injector.bind(ModuleVideoListConfig.class).to(moduleVideoListConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleVideoList.class).asSingleton();

            injector.bind(ModuleExternalHtmlConfig.class).to(moduleExternalHtmlConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleExternalHtml.class).asSingleton();
        }
        // Social depends only on tablet and modal, so a non-modal 360 tablet screen still gets it.
        if ((tablet && !modal)) {
            injector.bind(ModuleSocialConfig.class).to(moduleSocialConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleSocial.class).asSingleton();
        }
        // Inline HTML links and play by play both open further screens through commands, and
        // neither is bound for 360.
        if (!isVideo360){
            injector.bind(ModuleHtmlConfig.class).to(moduleHtmlConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleHtml.class).asSingleton();
            injector.bind(ModulePlayByPlayConfig.class).to(modulePlayByPlayConfig()).asSingleton();
            injector.bind(IModule.class).to(ModulePlayByPlay.class).asSingleton();
        }

        // All three conditions are needed. For example, a phone screen that is not in full mode
        // skips chapters even when the configuration has a "chapters" entry.
        if (((tablet || fullMode) && !modal) && configuration.configurationMap.get("chapters") != null) {
            injector.bind(ModuleChaptersConfig.class).to(moduleChaptersConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleChapters.class).asSingleton();
        }
        // Title and timeline are bound in every mode; their factories pick layouts and features
        // from the flags.
        injector.bind(ModuleTitleConfig.class).to(moduleTitleConfig()).asSingleton();
        injector.bind(IModule.class).to(ModuleTitle.class).asSingleton();

        injector.bind(ModuleTimelineConfig.class).to(moduleTimelineConfig()).asSingleton();
        injector.bind(IModule.class).to(ModuleTimeline.class).asSingleton();

        // Unlike the other keys, "tracking" is looked up in configurationMapList. Any non-null
        // entry binds both tracking modules together.
        if (configuration.configurationMapList.get("tracking") != null) {
            injector.bind(IModule.class).to(ModuleComscore.class).asSingleton();

            injector.bind(ModuleTagManagerConfig.class).to(moduleTagManagerConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleTagManager.class).asSingleton();
        }

        // Advertising is bound only when the configuration has an "advertisement" entry, whatever
        // the mode flags are.
        if (configuration.configurationMap.get("advertisement") != null) {
            injector.bind(ModuleAdvertisingConfig.class).to(moduleAdvertisingConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleGoogleIMA.class).asSingleton();
        }

        // VideoPluginSelector supplies the media tracking module class to match the chosen video
        // plugin, and both tracking modules are skipped on 360.
        if (!isVideo360) {
            injector.bind(IModule.class).to(VideoPluginSelector.getMediaTrackingPluginModule()).asSingleton();
            injector.bind(IModule.class).to(ModuleMediaAnalyticsAkamai.class).asSingleton();
        }

        // Chromecast needs a "chromecast" configuration entry and a non-modal screen.
        if (configuration.configurationMap.get("chromecast") != null && !modal) {
            injector.bind(ModuleChromecastConfig.class).to(moduleChromecastConfig()).asSingleton();
            injector.bind(IModule.class).to(ModuleChromecast.class).asSingleton();
        }
    }

    /**
     * Pull, change, push: each settings object is read from the provider, updated from this
     * launch, and written back so that later pulls see the new values.
     */
    private void prepareSettings() {
        settings = new SettingsProvider(this);
        settings.dump();

        customSettings = settings.pull(CustomSettings.class);
        Bundle extra = getIntent().getExtras();
        // When extras exist, each CS value is overwritten from them. A missing key sets that value
        // to null rather than keeping the stored one.
        if (extra != null) {
            customSettings.CS1 = extra.getString(ExtraKeys.EXTRA_CS1);
            customSettings.CS2 = extra.getString(ExtraKeys.EXTRA_CS2);
            customSettings.CS3 = extra.getString(ExtraKeys.EXTRA_CS3);
            customSettings.CS4 = extra.getString(ExtraKeys.EXTRA_CS4);
            customSettings.CS5 = extra.getString(ExtraKeys.EXTRA_CS5);
            customSettings.CS6 = extra.getString(ExtraKeys.EXTRA_CS6);
            customSettings.CS7 = extra.getString(ExtraKeys.EXTRA_CS7);
            customSettings.CS8 = extra.getString(ExtraKeys.EXTRA_CS8);
            customSettings.CS9 = extra.getString(ExtraKeys.EXTRA_CS9);
            customSettings.CS10 = extra.getString(ExtraKeys.EXTRA_CS10);
        }
        settings.push(customSettings);

        videoDataSettings = settings.pull(VideoDataSettings.class);
        // Uses the videoId field, which onCreate has already filled or set to "".
        videoDataSettings.videoId = videoId;
        settings.push(videoDataSettings);
    }

    /**
     * Opens another video. When popup is false, it reuses this screen's Intent with the video
     * swapped. When popup is true, it builds a fresh Intent for Diva360 or ModalDiva. For example,
     * a Video360 with behaviour "videos360" goes to Diva360. A null video360, as
     * OpenVideoLinkCommand passes, always goes to ModalDiva when popup is true.
     */
    private void startAnotherVideoFromUrl(String videoID, boolean popup, String datetime, Video360 video360){
        Intent intent;
        // A copy of the current Intent keeps every existing extra, including the CS values and
        // configuration. CLEAR_TOP and modal=false make the new screen a replacement rather than
        // an overlay.
        if (!popup) {
            intent = new Intent(getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(ExtraKeys.EXTRA_MODE_MODAL, false);
        }
        else {
            Bundle extra = getIntent().getExtras();
            // Diva360 takes the first video as a Video built from the Video360 fields, plus the
            // path of the list it came from. Its modal flag is false even though it is opened as a
            // popup.
            if (video360 != null && video360.getBehaviour().equalsIgnoreCase(VIDEOS_360)) {
                intent = new Intent(this, Diva360.class);
                intent.putExtra(ExtraKeys.EXTRA_MODE_VIDEO360, true);
                Video video = new Video(video360.getTitle(), video360.getImageUrl(), video360.getVideoUrl(), video360.getId(), video360.getLabel());
                intent.putExtra(ExtraKeys.EXTRA_VIDEO360_FIRST, video);
                intent.putExtra(ExtraKeys.EXTRA_MODE_MODAL, false);
                intent.putExtra(ExtraKeys.EXTRA_VIDEOLIST_360, video360.getOriginalVideoListPath());
            }
            else {
                intent = new Intent(this, ModalDiva.class);
                intent.putExtra(ExtraKeys.EXTRA_MODE_MODAL, true);
            }
            // A fresh Intent has no extras, so the CS values, configuration, translations, full
            // mode and tablet flag are copied from this screen. That way the new screen's
            // prepareSettings sees the same values.
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            intent.putExtra(ExtraKeys.EXTRA_CS1, extra.getString(ExtraKeys.EXTRA_CS1));
            intent.putExtra(ExtraKeys.EXTRA_CS2, extra.getString(ExtraKeys.EXTRA_CS2));
            intent.putExtra(ExtraKeys.EXTRA_CS3, extra.getString(ExtraKeys.EXTRA_CS3));
            intent.putExtra(ExtraKeys.EXTRA_CS4, extra.getString(ExtraKeys.EXTRA_CS4));
            intent.putExtra(ExtraKeys.EXTRA_CS5, extra.getString(ExtraKeys.EXTRA_CS5));
            intent.putExtra(ExtraKeys.EXTRA_CS6, extra.getString(ExtraKeys.EXTRA_CS6));
            intent.putExtra(ExtraKeys.EXTRA_CS7, extra.getString(ExtraKeys.EXTRA_CS7));
            intent.putExtra(ExtraKeys.EXTRA_CS8, extra.getString(ExtraKeys.EXTRA_CS8));
            intent.putExtra(ExtraKeys.EXTRA_CS9, extra.getString(ExtraKeys.EXTRA_CS9));
            intent.putExtra(ExtraKeys.EXTRA_CS10, extra.getString(ExtraKeys.EXTRA_CS10));
            intent.putExtra(ExtraKeys.EXTRA_CONFIGURATION, configuration);
            intent.putExtra(ExtraKeys.EXTRA_TRANSLATIONS, vocabulary.getWordsXml());
            intent.putExtra(ExtraKeys.EXTRA_FULL_MODE, fullMode);
            intent.putExtra(ExtraKeys.EXTRA_MODE_TABLET, tablet);
        }

        // These extras are set on both branches and override any matching keys kept by the copied
        // Intent. The relative deep link is always -1, and the absolute one takes datetime.
        intent.putExtra(ExtraKeys.EXTRA_VIDEOID, videoID);
        intent.putExtra(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, false);
        intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, -1);
        intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, datetime);
        intent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS, entitlementAuthToken);
        startAnotherDiva(intent, popup);
    }

    /**
     * Alerts always open a modal popup over this screen, with the video id taken from the alert
     * body.
     */
    private void startAnotherVideoFromAlert(Alerts alert){
        Intent intent = new Intent(this, ModalDiva.class);
        Bundle extra = getIntent().getExtras();
        intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.putExtra(ExtraKeys.EXTRA_MODE_MODAL, true);
        intent.putExtra(ExtraKeys.EXTRA_VIDEOID, alert.Body.VideoId);
        intent.putExtra(ExtraKeys.EXTRA_MODE_FROM_LAUNCHER, false);

        // The seek time is forwarded, upper-cased, only when it is non-null and non-empty.
        // Otherwise no absolute deep link extra is set at all.
        if (alert.Body.SeekTime != null && !alert.Body.SeekTime.equals(""))
            intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, alert.Body.SeekTime.toUpperCase());

        intent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS, entitlementAuthToken);
        intent.putExtra(ExtraKeys.EXTRA_CS1, extra.getString(ExtraKeys.EXTRA_CS1));
        intent.putExtra(ExtraKeys.EXTRA_CS2, extra.getString(ExtraKeys.EXTRA_CS2));
        intent.putExtra(ExtraKeys.EXTRA_CS3, extra.getString(ExtraKeys.EXTRA_CS3));
        intent.putExtra(ExtraKeys.EXTRA_CS4, extra.getString(ExtraKeys.EXTRA_CS4));
        intent.putExtra(ExtraKeys.EXTRA_CS5, extra.getString(ExtraKeys.EXTRA_CS5));
        intent.putExtra(ExtraKeys.EXTRA_CS6, extra.getString(ExtraKeys.EXTRA_CS6));
        intent.putExtra(ExtraKeys.EXTRA_CS7, extra.getString(ExtraKeys.EXTRA_CS7));
        intent.putExtra(ExtraKeys.EXTRA_CS8, extra.getString(ExtraKeys.EXTRA_CS8));
        intent.putExtra(ExtraKeys.EXTRA_CS9, extra.getString(ExtraKeys.EXTRA_CS9));
        intent.putExtra(ExtraKeys.EXTRA_CS10, extra.getString(ExtraKeys.EXTRA_CS10));
        intent.putExtra(ExtraKeys.EXTRA_FULL_MODE, fullMode);
        intent.putExtra(ExtraKeys.EXTRA_CONFIGURATION, configuration);
        intent.putExtra(ExtraKeys.EXTRA_TRANSLATIONS, vocabulary.getWordsXml());
        startAnotherDiva(intent, true);
    }

    /**
     * The multicam flag picks the Intent flags: false clears back to an existing MulticamActivity,
     * and true stacks a new one. OpenMulticamCommand, the only caller here, always passes true.
     */
    private void startAnotherVideoFromMulticam(String videoRef, String videoRefVersion, String multicamType, boolean multicam){
        Intent intent = new Intent(this, MulticamActivity.class);
        Bundle extra = getIntent().getExtras();
        if (!multicam)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        else
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.putExtra(ExtraKeys.EXTRA_MODE_MULTICAM, multicam);
        intent.putExtra(ExtraKeys.EXTRA_VIDEOREFERENCES, videoRef);
        intent.putExtra(ExtraKeys.EXTRA_VIDEOREFERENCES_VERSION, videoRefVersion);
        // The type is lower-cased before it is sent, so the receiving screen gets "abc" for "ABC".
        intent.putExtra(ExtraKeys.EXTRA_MULTICAM_TYPE, multicamType.toLowerCase());
        // putStringArrayListExtra takes an ArrayList<String>, so the supported formats reported by
        // the inherited factory are copied into one.
        intent.putStringArrayListExtra(ExtraKeys.EXTRA_VIDEO_FORMAT, new ArrayList<String>(factory.getSupportVideoFormat()));
        intent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS,entitlementAuthToken);
        intent.putExtra(ExtraKeys.EXTRA_CS1, extra.getString(ExtraKeys.EXTRA_CS1));
        intent.putExtra(ExtraKeys.EXTRA_CS2, extra.getString(ExtraKeys.EXTRA_CS2));
        intent.putExtra(ExtraKeys.EXTRA_CS3, extra.getString(ExtraKeys.EXTRA_CS3));
        intent.putExtra(ExtraKeys.EXTRA_CS4, extra.getString(ExtraKeys.EXTRA_CS4));
        intent.putExtra(ExtraKeys.EXTRA_CS5, extra.getString(ExtraKeys.EXTRA_CS5));
        intent.putExtra(ExtraKeys.EXTRA_CS6, extra.getString(ExtraKeys.EXTRA_CS6));
        intent.putExtra(ExtraKeys.EXTRA_CS7, extra.getString(ExtraKeys.EXTRA_CS7));
        intent.putExtra(ExtraKeys.EXTRA_CS8, extra.getString(ExtraKeys.EXTRA_CS8));
        intent.putExtra(ExtraKeys.EXTRA_CS9, extra.getString(ExtraKeys.EXTRA_CS9));
        intent.putExtra(ExtraKeys.EXTRA_CS10, extra.getString(ExtraKeys.EXTRA_CS10));
        intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, -1);
        intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, "");
        // Passes the inherited current video data along, together with an empty absolute deep link
        // and a relative one of -1.
        intent.putExtra(ExtraKeys.EXTRA_VIDEODATA, currentVd);
        intent.putExtra(ExtraKeys.EXTRA_MODE_TABLET, tablet);
        intent.putExtra(ExtraKeys.EXTRA_FULL_MODE, fullMode);
        intent.putExtra(ExtraKeys.EXTRA_CONFIGURATION, configuration);
        intent.putExtra(ExtraKeys.EXTRA_TRANSLATIONS, vocabulary.getWordsXml());
        startAnotherDiva(intent, true);
    }

    /**
     * Used on phones and tablets alike, because getMenuLayout picks the layout from the tablet
     * flag. The pattern "leftmenu.*" shares the prefix of every left menu action name set in
     * createActionMetadata.
     */
    private ModuleMenuConfig moduleMenuConfigTablet() {
        return new ModuleMenuConfig(
                new ModuleMenuConfig.MenuSection(
                        "leftmenu",
                        "TitleMenu",
                        "",
                        "leftmenu.*",
                        getMenuLayout()
                )
        );
    }

    private ModuleChromecastConfig moduleChromecastConfig() {
        return new ModuleChromecastConfig(
                R.id.media_route_button,
                R.layout.d3_chromecast_button,
                R.layout.d3_chromecast_mode_layout,
                "chromecast",
                "fade",
                "chromecastMode",
                "scroll"
        );
    }

    /**
     * The action prefix matches the numbered names createActionMetadata builds as
     * "leftmenu.videolist." plus an index. Selections go to OpenVideoCommand, and the
     * "TopRight"/"scroll" pair is registered as a right-side scroll.
     */
    private ModuleVideoListConfig moduleVideoListConfig() {
        return new ModuleVideoListConfig(
                R.layout.d3_tdmf_layout,
                originalVideoDataSettingsUrl,
                "video_thumbnail_mini",
                "xhdpi",
                "leftmenu.videolist.",
                "TopRight",
                "scroll",
                new OpenVideoCommand()
        );
    }

    /**
     * Uses the same prefix scheme as createActionMetadata, whose numbered "leftmenu.externalhtml."
     * actions get priorities.
     */
    private ModuleExternalHtmlConfig moduleExternalHtmlConfig() {
        return new ModuleExternalHtmlConfig(
                R.layout.d3_external_html_layout,
                "leftmenu.externalhtml."
        );
    }

    /**
     * Each call makes a fresh Subject for the overlay wizard state, so only the bound config holds
     * it. The non-360 layout follows fullMode, choosing between d3_diva and d3_diva_simple.
     */
    private ModuleDivaConfig moduleDivaConfig() {
        ModuleDivaConfig config;
        ISubject<Boolean> overlayWizardOpen = new Subject<Boolean>();
        if (!isVideo360){
            // The five failure definitions are the same in both branches. Each maps a failure
            // class to string keys for the title, message and button, plus a distinct number from
            // 5003 to 5007.
            config = new ModuleDivaConfig(
                    overlayWizardOpen,
                    spoileringActionName,
                    spoileringChaptersActionName,
                    fullMode ? R.layout.d3_diva : R.layout.d3_diva_simple,
                    R.id.subtitles,
                    VideoPluginSelector.idRenderer608(),
                    VideoPluginSelector.idRenderer708(),
                    R.id.videoView,
                    R.layout.d3_alert_layout,
                    R.layout.d3_visualcue_layout,
                    modal,
                    tablet,
                    false,
                    fullMode,
                    null,
                    configuration,
                    false,
                    new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoDataInvalidFormat.class, "diva_error_title", "diva_videodata_error", "diva_error_button_ok", 5003, 0),
                    new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoDataRequestFailed.class, "diva_error_title", "diva_videodata_error", "diva_error_button_ok", 5004, 0),
                    new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoDataInvalidAssetState.class, "diva_error_title", "diva_videodata_error", "diva_error_button_ok", 5005, 0),
                    new ModuleDivaConfig.DivaFailureDef(DivaFailure.VideoPlayerFailed.class, "diva_error_title", "diva_video_error", "diva_error_button_ok", 5006, 0),
                    new ModuleDivaConfig.DivaFailureDef(DivaFailure.ServiceFailed.class, "diva_error_title", "diva_service_error", "diva_error_button_ok", 5007, 0)
            );
        }
        else {
            // 360 branch: the d3_diva_simple360 layout, a subtitles id of 0, modal passed as false
            // and the flag after configuration passed as true, whatever the fields hold.
            config = new ModuleDivaConfig(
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
        return config;
    }

    /**
     * The two lists each hold one fully qualified activity class name, passed as plain strings to
     * the social module. "TopRightWrap" is not among the locations registered in
     * createAnimationRegistry.
     */
    private ModuleSocialConfig moduleSocialConfig() {
        return new ModuleSocialConfig(
                R.layout.d3_social_layout,
                "leftmenu.social",
                "TopRightWrap",
                "",
                Arrays.asList(
                        "com.twitter.android.composer.ComposerActivity")
                ,
                Arrays.asList(
                        "com.facebook.composer.shareintent.ImplicitShareIntentHandler"
                )
        );
    }

    /**
     * Links in inline HTML open videos through OpenVideoLinkCommand, which maps the command's
     * modal mode to a popup.
     */
    private ModuleHtmlConfig moduleHtmlConfig() {
        return new ModuleHtmlConfig(
                R.layout.d3_html_layout,
                new OpenVideoLinkCommand()
        );
    }

    /**
     * Receives the tablet flag and the "leftmenu.playbyplay" action, whose priority and phone icon
     * are set in createActionMetadata. Entries open through OpenMulticamCommand.
     */
    private ModulePlayByPlayConfig modulePlayByPlayConfig() {
        return new ModulePlayByPlayConfig(
                R.layout.d3_playbyplay_layout,
                tablet,
                "leftmenu.playbyplay",
                "TopRight",
                "",
                new OpenMulticamCommand()
        );
    }

    /**
     * Built only when the chapters module is bound, which requires a tablet or full mode screen
     * that is not modal and a "chapters" configuration entry.
     */
    private ModuleChaptersConfig moduleChaptersConfig() {
        return new ModuleChaptersConfig(
                "chapters_collection",
				R.layout.d3_chapters_layout,
				"TimelineChapters",
				""
        );
    }

    /**
     * getTitleLayout picks the layout from the flags, and the "TopBar"/"scroll" pair is registered
     * to scroll from the top.
     */
    private ModuleTitleConfig moduleTitleConfig() {
        return new ModuleTitleConfig(
                getTitleLayout(),
                "TopBar",
                "scroll"
        );
    }

    /**
     * Three variants. 360 has no drag drawables, features, thumbnails, popup or settings panel,
     * and uses its own controller. Tablet or full mode gets all drawables, features, the multicam
     * popup, tick layout, OpenMulticamCommand and tooltips. Phone gets only the smartphone
     * controller and the settings panel. isVideo360 is checked first, so a 360 tablet screen gets
     * the 360 variant.
     */
    private ModuleTimelineConfig moduleTimelineConfig() {
        if (isVideo360)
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
                0,
                null,
                0,
                0
            );
        else if (tablet || fullMode)
            return new ModuleTimelineConfig(
                R.drawable.tl_drag_element_big,
                R.drawable.tapped_zone,
                true,
                true,
                true,
                true,
                R.layout.d3_timeline_controller,
                "timeline.main",
                "timeline.overlay.main",
                "BottomBar",
                "scroll",
                R.layout.d3_thumbnails_layout,
                "timeline.thumbnails",
                "timeline.overlay.thumbnails",
                "Bottom",
                "fade",
                R.layout.d3_multicam_popup,
                "timeline.multicam",
                "timeline.multicam360",
                "timeline.overlay.multicam",
                "BottomMulticam",
                "scroll",
                R.layout.d3_settings_panel_layout,
                "timeline.settings.panel",
                "timeline.overlay.settings.panel",
                "BottomRight",
                "scroll",
                R.layout.d3_ticks_number,
                0,
                new OpenMulticamCommand(),
                R.drawable.tooltip_multicam,
                R.drawable.tooltip_multicam_360
            );
        else
            return new ModuleTimelineConfig(
                0,
                0,
                false,
                false,
                false,
                false,
                R.layout.d3_timeline_controller_smartphone,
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
                R.layout.d3_settings_panel_layout,
                "timeline.settings.panel",
                "timeline.overlay.settings.panel",
                "BottomRight",
                "scroll",
                0,
                0,
                null,
                0,
                0
            );
    }

    /**
     * A loading layout for ads, together with the id of the text view inside it.
     */
    private ModuleAdvertisingConfig moduleAdvertisingConfig() {
        return new ModuleAdvertisingConfig(
                R.layout.d3_loading_ad_layout,
                R.id.d3_loading_txt
        );
    }

    /**
     * Reads its tracking setup from a raw resource rather than from the launch configuration.
     */
    private ModuleTagManagerConfig moduleTagManagerConfig() {
        return new ModuleTagManagerConfig(
                R.raw.tracking_configuration
        );
    }

    /**
     * Shares the inherited subjectBack with the wizard and fades it in at the "Wizard" location
     * registered below.
     */
    private ModuleWizardConfig moduleWizardConfig() {
        return new ModuleWizardConfig(
                R.layout.d3_wizard_layout,
                "Wizard",
                "fade",
                subjectBack
        );
    }

    /**
     * The two branches differ only in location: "Alert" on tablets and "AlertSmartphone" on
     * phones. Both are registered below to scroll from the top, and both open alerts through
     * OpenVideoFromAlert.
     */
    private ModuleAlertConfig moduleAlertConfig() {
        if (tablet)
            return new ModuleAlertConfig(
                    R.layout.d3_overlay_alert_layout,
                    "Alert",
                    "scroll",
                    new OpenVideoFromAlert()
            );
        else
            return new ModuleAlertConfig(
                    R.layout.d3_overlay_alert_layout,
                    "AlertSmartphone",
                    "scroll",
                    new OpenVideoFromAlert()
            );
    }

    private ModuleEmbeddedEntitlementConfig moduleEmbeddedEntitlementConfig(){
        return new ModuleEmbeddedEntitlementConfig();
    }

    /**
     * Entries are keyed by animation name and location. For example, the title config's
     * "scroll"/"TopBar" pair resolves to scrollTopIn and scrollTopOut. The default fade pair is
     * registered first, for pairs without an entry.
     */
    private IViewAnimationRegistry createAnimationRegistry(){
        IViewAnimationRegistry animations = new AnimationRegistry();

        animations.registerDefaultAnimation(
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        animations.registerAnimation("scroll", "MiddleLeft",
                ViewAnimatorUtils.Animations.scrollLeftIn,
                ViewAnimatorUtils.Animations.scrollLeftOut
        );
        animations.registerAnimation("scroll", "TopLeft",
                ViewAnimatorUtils.Animations.scrollLeftIn,
                ViewAnimatorUtils.Animations.scrollLeftOut
        );

        animations.registerAnimation("scroll", "MiddleRight",
                ViewAnimatorUtils.Animations.scrollRightIn,
                ViewAnimatorUtils.Animations.scrollRightOut
        );

        animations.registerAnimation("scroll", "MiddleCenter",
                ViewAnimatorUtils.Animations.scrollBottomIn,
                ViewAnimatorUtils.Animations.scrollBottomOut
        );

        animations.registerAnimation("scroll", "TopRight",
                ViewAnimatorUtils.Animations.scrollRightIn,
                ViewAnimatorUtils.Animations.scrollRightOut
        );

        animations.registerAnimation("scroll", "Alert",
                ViewAnimatorUtils.Animations.scrollTopIn,
                ViewAnimatorUtils.Animations.scrollTopOut
        );

        animations.registerAnimation("scroll", "AlertSmartphone",
                ViewAnimatorUtils.Animations.scrollTopIn,
                ViewAnimatorUtils.Animations.scrollTopOut
        );

        animations.registerAnimation("fade", "MiddleLeft",
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        animations.registerAnimation("fade", "TopLeft",
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        animations.registerAnimation("fade", "MiddleRight",
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        animations.registerAnimation("fade", "TopRight",
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        // Location-only entries for the four side locations, each set to slide in from its own
        // side.
        animations.registerAnimationForLocation("MiddleLeft",
                ViewAnimatorUtils.Animations.scrollLeftIn,
                ViewAnimatorUtils.Animations.scrollLeftOut
        );
        animations.registerAnimationForLocation("TopLeft",
                ViewAnimatorUtils.Animations.scrollLeftIn,
                ViewAnimatorUtils.Animations.scrollLeftOut
        );

        animations.registerAnimationForLocation("MiddleRight",
                ViewAnimatorUtils.Animations.scrollRightIn,
                ViewAnimatorUtils.Animations.scrollRightOut
        );

        animations.registerAnimationForLocation("TopRight",
                ViewAnimatorUtils.Animations.scrollRightIn,
                ViewAnimatorUtils.Animations.scrollRightOut
        );

        // Bars and bottom panels scroll vertically: "BottomMulticam", "BottomBar" and
        // "BottomRight" slide from the bottom, while "TopBar" slides from the top.
        animations.registerAnimation("scroll", "BottomMulticam",
                ViewAnimatorUtils.Animations.scrollBottomIn,
                ViewAnimatorUtils.Animations.scrollBottomOut
        );

        animations.registerAnimation("scroll", "BottomBar",
                ViewAnimatorUtils.Animations.scrollBottomIn,
                ViewAnimatorUtils.Animations.scrollBottomOut
        );

        animations.registerAnimation("scroll", "TopBar",
                ViewAnimatorUtils.Animations.scrollTopIn,
                ViewAnimatorUtils.Animations.scrollTopOut
        );
        animations.registerAnimation("scroll", "BottomRight",
                ViewAnimatorUtils.Animations.scrollBottomIn,
                ViewAnimatorUtils.Animations.scrollBottomOut
        );

        // "Bottom" with "fade" serves the timeline thumbnails, and "Wizard" with "fade" serves the
        // wizard overlay.
        animations.registerAnimation("fade", "Bottom",
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        animations.registerAnimation("fade", "Wizard",
                ViewAnimatorUtils.Animations.fadeIn,
                ViewAnimatorUtils.Animations.fadeOut
        );

        return animations;
    }

    /**
     * Fills two maps taken from the resolver. imagesNew maps names to strings from the "custompbp"
     * configuration entry, and images maps names to resource ids.
     */
    private ImageResolver createImageResolver() {
        ImageResolver resolver = new ImageResolver(this);

        Map<String, Integer> images = resolver.getImages();
        Map<String, String> imagesNew= resolver.getImagesNew();

        // Placeholder image set on the resolver.
        resolver.setPlaceholder(R.drawable.comment_small);

        // Every key and value from the "custompbp" entry is copied across as-is, and nothing is
        // done when the entry is absent.
        if (configuration.configurationMap.get("custompbp") != null) {
            Iterator<Map.Entry<String, String>> entries = configuration.configurationMap.get("custompbp").entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                imagesNew.put(entry.getKey(), entry.getValue());
            }
        }

        // Timeline ticks
        images.put("ticktall_mini", R.layout.d3_ticks_number);
        // One map mixes resource kinds: a layout for tall ticks, a drawable for short ticks, and
        // two view ids inside the tick layout.
        images.put("tickshort_mini", R.drawable.small_tick);
        images.put("textTickTall", R.id.txtGame);
        images.put("tickTallResourceId", R.id.tick_tall_image);

        // Big icons
        images.put("yellowcard_big", R.drawable.yc_big);
        // Big icons, one per event name with a "_big" suffix. Every phase start or resume shares
        // phase_start_big, and every end, pause or suspension shares phase_end_big.
        images.put("redcard_big", R.drawable.rc_big);
        images.put("goal_big", R.drawable.goa_big);
        images.put("owngoal_big", R.drawable.ogo_big);
        images.put("penaltygoal_big", R.drawable.png_big);
        images.put("phasepenaltypenaltygoal_big", R.drawable.ppg_big);
        images.put("phasepenaltypenaltywrong_big", R.drawable.ppw_big);
        images.put("substitution_big", R.drawable.sb_big);
        images.put("suspension_big", R.drawable.phase_end_big);
        images.put("pause_big", R.drawable.phase_end_big);
        images.put("resume_big", R.drawable.phase_start_big);
        images.put("firsthalfstart_big", R.drawable.phase_start_big);
        images.put("firsthalfend_big", R.drawable.phase_end_big);
        images.put("secondhalfstart_big", R.drawable.phase_start_big);
        images.put("secondhalfend_big", R.drawable.phase_end_big);
        images.put("firstextratimestart_big", R.drawable.phase_start_big);
        images.put("firstextratimeend_big", R.drawable.phase_end_big);
        images.put("secondextratimestart_big", R.drawable.phase_start_big);
        images.put("secondextratimeend_big", R.drawable.phase_end_big);
        images.put("penaltystart_big", R.drawable.phase_start_big);
        images.put("penaltyend_big", R.drawable.phase_end_big);

        // Mini icons
        images.put("com_mini", R.drawable.general);
        // The "_mini" set mirrors the big set with small drawables and adds "com_mini". Phase
        // events again share one start drawable and one end drawable.
        images.put("yellowcard_mini", R.drawable.yc_small);
        images.put("redcard_mini", R.drawable.rc_small);
        images.put("goal_mini", R.drawable.goa_small);
        images.put("owngoal_mini", R.drawable.ogo_small);
        images.put("penaltygoal_mini", R.drawable.png_small);
        images.put("phasepenaltypenaltygoal_mini", R.drawable.ppg_small);
        images.put("phasepenaltypenaltywrong_mini", R.drawable.ppw_small);
        images.put("substitution_mini", R.drawable.sb_small);
        images.put("suspension_mini", R.drawable.phase_end_small);
        images.put("pause_mini", R.drawable.phase_end_small);
        images.put("resume_mini", R.drawable.phase_start_small);
        images.put("firsthalfstart_mini", R.drawable.phase_start_small);
        images.put("firsthalfend_mini", R.drawable.phase_end_small);
        images.put("secondhalfstart_mini", R.drawable.phase_start_small);
        images.put("secondhalfend_mini", R.drawable.phase_end_small);
        images.put("firstextratimestart_mini", R.drawable.phase_start_small);
        images.put("firstextratimeend_mini", R.drawable.phase_end_small);
        images.put("secondextratimestart_mini", R.drawable.phase_start_small);
        images.put("secondextratimeend_mini", R.drawable.phase_end_small);
        images.put("penaltystart_mini", R.drawable.phase_start_small);
        images.put("penaltyend_mini", R.drawable.phase_end_small);

        return resolver;
    }

    /**
     * Pulls the two settings lists into fields, then assigns a "MenuPriority" to each left menu
     * action, with a default of 99. On phones it also sets "MenuIconResource" entries.
     */
    private IActionMetadataRegistry createActionMetadata(){
        IActionMetadataRegistry actions = new ActionMetadataRegistry();

        videolistSettings = settings.pullList(VideolistSettings.class);
        externalHtmlSettings = settings.pullList(ExternalHtmlSettings.class);

        actions.putDefault("MenuPriority", 99);

        // Video lists count down from 40: three lists get 40, 39 and 38 for leftmenu.videolist.0,
        // .1 and .2.
        for (int i = 0; i < videolistSettings.size(); i++) {
            actions.put("leftmenu.videolist." + i, "MenuPriority", 40 - i);
        }

        // External HTML counts down from 70 on tablets or 90 on phones. For example, two entries
        // on a phone get 90 and 89.
        int priorityExtHtml = tablet ? 70 : 90;
        for (int i = 0; i < externalHtmlSettings.size(); i++) {
            actions.put("leftmenu.externalhtml." + i, "MenuPriority", priorityExtHtml - i);
        }

        actions.put("leftmenu.social", "MenuPriority", 0);

        // Play by play gets 110 on tablets and 70 on phones, and social is fixed at 0.
        if (tablet)
            actions.put("leftmenu.playbyplay", "MenuPriority", 110);
        else
        actions.put("leftmenu.playbyplay", "MenuPriority", 70);

        // Phones also get icons: play by play uses the commentary icon. Video lists with the
        // "modal" or "videos360" behaviour share video_list_modal, "switch" uses
        // video_list_switch, and any other behaviour gets no icon entry.
        if (!tablet) {
            actions.put("leftmenu.playbyplay", "MenuIconResource", R.drawable.commentary);
            for (int i = 0; i < videolistSettings.size(); i++) {
                if (videolistSettings.get(i).behavior.equalsIgnoreCase(MODAL))
                    actions.put("leftmenu.videolist." + i, "MenuIconResource", R.drawable.video_list_modal);
                else if (videolistSettings.get(i).behavior.equalsIgnoreCase(SWITCH))
                    actions.put("leftmenu.videolist." + i, "MenuIconResource", R.drawable.video_list_switch);
                else if (videolistSettings.get(i).behavior.equalsIgnoreCase(VIDEOS_360))
                    actions.put("leftmenu.videolist." + i, "MenuIconResource", R.drawable.video_list_modal);
            }
        }

        return actions;
    }

    /**
     * The checks run in order, so 360 wins over everything. A modal or multicam screen gets the
     * minimal title even on a tablet, and only a plain phone screen gets the smartphone title.
     */
    private int getTitleLayout(){
        if (isVideo360)
            return R.layout.d3_title_video_360;
        else if (modal || multicam)
            return R.layout.d3_title_video_minimal;
        else if (tablet)
            return R.layout.d3_title_video;
        else
            return R.layout.d3_title_video_smartphone;
    }

    /**
     * Tablets and phones use separate menu layouts, since the menu config is shared by both.
     */
    private int getMenuLayout(){
        if (tablet)
            return R.layout.d3_menu_layout;
        else
            return R.layout.d3_menu_layout_smartphone;
    }

    /**
     * Used by play by play and the tablet or full mode timeline. Each accepted item supplies a
     * video reference, its version and a subtype, which the inherited getSubType converts before
     * the multicam screen opens as a stacked popup.
     */
    private class OpenMulticamCommand implements ICommand {
        @Override
        public boolean canExecute(Object o) {
            return (o instanceof TimelineTapBarEntry || o instanceof PlayByPlay);
        }

        @Override
        public void execute(Object o) {
            // TimelineTapBarEntry and PlayByPlay expose the same getters, so both branches pass
            // the same three values.
            if (o instanceof TimelineTapBarEntry)
                Diva.this.startAnotherVideoFromMulticam(((TimelineTapBarEntry) o).getVideoRef(), ((TimelineTapBarEntry) o).getVideoRefVersion(), getSubType(((TimelineTapBarEntry) o).getSubtype()),true);
            else if (o instanceof PlayByPlay)
                Diva.this.startAnotherVideoFromMulticam(((PlayByPlay) o).getVideoRef(), ((PlayByPlay) o).getVideoRefVersion(), getSubType(((PlayByPlay) o).getSubtype()),true);
            else
                Diva.this.startAnotherVideoFromMulticam(((MulticamMarker) o).getVideoRef(), ((MulticamMarker) o).getVideoRefVersion(), getSubType(((MulticamMarker) o).getMulticamType()),true);
        }
    }

    /**
     * Accepts only Alerts, and execute checks the type again before opening the modal screen.
     */
    private class OpenVideoFromAlert implements ICommand {
        @Override
        public boolean canExecute(Object o) {
            return (o instanceof Alerts);
        }
        @Override
        public void execute(Object o) {
            if (o instanceof Alerts)
                Diva.this.startAnotherVideoFromAlert((Alerts)o);
        }
    }

    /**
     * Maps the HtmlCommand fields onto startAnotherVideoFromUrl: videoId becomes the video,
     * modalMode becomes popup, and videoLinkPosition becomes the absolute deep link. No Video360
     * is passed, so a popup always opens ModalDiva.
     */
    private class OpenVideoLinkCommand implements ICommand {
        @Override
        public boolean canExecute(Object o) {
            return (o instanceof HtmlCommand);
        }

        @Override
        public void execute(Object o) {
            if (o instanceof HtmlCommand)
                Diva.this.startAnotherVideoFromUrl(((HtmlCommand) o).videoId, ((HtmlCommand) o).modalMode, ((HtmlCommand) o).videoLinkPosition, null);
        }
    }

    /**
     * Accepts only Video360 items. The popup field is overwritten on every execute, so no state
     * carries over between selections.
     */
    private class OpenVideoCommand implements ICommand {
        private boolean popup = false;
        @Override
        public boolean canExecute(Object o) {
            return o instanceof Video360;
        }

        @Override
        public void execute(Object o) {
            if (o instanceof Video360) {
                Video360 video360 = (Video360) o;
                // "Modal" or "videos360" in any case gives popup true, and anything else, such as
                // "switch", gives false. startAnotherVideoFromUrl then checks the behaviour again
                // to choose Diva360 over ModalDiva, with an empty deep link time.
                if (video360.getBehaviour().equalsIgnoreCase(MODAL) || video360.getBehaviour().equalsIgnoreCase(VIDEOS_360))
                    popup = true;
                else
                    popup = false;
                Diva.this.startAnotherVideoFromUrl(((Video360) o).getId(), popup, "", video360);
            }
        }
    }
}
