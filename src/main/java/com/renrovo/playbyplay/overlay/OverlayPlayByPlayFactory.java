/*
 * Builds play-by-play overlays that all share one lazily created view model. On the first overlay
 * request, it takes the push-engine collection of detailed entries and converts each one to a
 * PlayByPlay. In full mode it then filters by list marker, throttles updates onto the UI thread
 * scheduler and wraps the result in a PlayByPlayViewModel. The multicam settings are read once
 * after injection and applied to every converted entry. dispose tears down the view model and
 * stops any later one from being built.
 */
package com.renrovo.playbyplay.overlay;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.data.ImageResolver;
import com.renrovo.models.DetailedPbp;
import com.renrovo.models.GenericPbp;
import com.renrovo.models.Pbp;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.viewmodels.TransformableCollection;
import com.renrovo.playbyplay.model.PlayByPlay;
import com.renrovo.playbyplay.viewmodels.PlayByPlayViewModel;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.MulticamSettings;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

public class OverlayPlayByPlayFactory implements IOverlayManager.IOverlayFactory, IDisposable
{
	@IInjector.Inject
	private IViewBinder viewBinder;
	@IInjector.Inject
	private Context context;
	@IInjector.Inject
	private ImageResolver imageResolver;	
	@IInjector.Inject
	private IDivaPlayerControl<Instant> player;
	@IInjector.Inject
	private IPushEngineProxy proxy;
	@IInjector.Inject
	private ISettingsProvider settingProdvider;	
	@IInjector.Inject
	private ModuleDivaConfig divaConfig;
	@IInjector.Inject
	private ModulePlayByPlayConfig config;
	@IInjector.Inject
	private IVocabulary vocabulary;
	@IInjector.Inject
	private IMediaPlayerFactory mediaPlayerFactory;
	@IInjector.Inject
	private ITimeParser timeParser;
	
	@IInjector.Inject
	private IAnalyticsEventTracker eventTracker;
	
	@IInjector.Inject
	private IColorsManager colorsManager;

	private boolean disposed;
	
	private boolean multicamEnabled;
	private boolean multicam360Enabled;
	
	private PushEngineSettings pushEngineSettings;
	private MulticamSettings multicamSettings;

	/**
	 * Runs after injection, so settingProdvider is available here. The multicam flags are captured
	 * once and never reread in this class.
	 */
	@IInjector.InjectCompleted
	private void created()
	{
	    multicamSettings = settingProdvider.pull(MulticamSettings.class);
		pushEngineSettings = settingProdvider.pull(PushEngineSettings.class);

		multicamEnabled = multicamSettings.enabled;
		multicam360Enabled = multicamSettings.enable360Cameras;
	}
	
	/**
	 * In full mode only list-marker entries pass. Outside full mode the predicate returns true for
	 * every entry, whatever isListMarker returns.
	 */
	private static Predicate<PlayByPlay> isListMarker(final boolean divaFullMode) {
	    return new Predicate<PlayByPlay>() {
            
            @Override
            public Boolean invoke(PlayByPlay obj) {
                return obj.isListMarker() || !divaFullMode;
            }
        };
	}

	
	/**
	 * Builds a new list on each call, holding only OverlayPlayByPlayConfig.
	 */
	@Override
	public List<Class<?>> supportedConfigs() {	
	    List<Class<?>> result = new ArrayList<Class<?>>();
	    result.add(OverlayPlayByPlayConfig.class);
	    return result;
	}

	/**
	 * Every overlay from this factory receives the same view model. After dispose, createViewModel
	 * builds nothing, so the overlay receives a null viewModel.
	 */
	@Override
	public IOverlay createOverlay(String overlayFriendyName, OverlayConfigBase config) {
		createViewModel();		
		return new OverlayPlayByPlay(config, viewBinder, context, viewModel, this.config.layoutResId);
	}

	private PlayByPlayViewModel viewModel;

	/**
	 * Sets disposed even when no view model was ever built, so a later createOverlay cannot build
	 * one.
	 */
	@Override
	public void dispose()
	{
		if (viewModel != null)
		{
			viewModel.dispose();
			viewModel = null;
		}
		disposed = true;
	}

	private void createViewModel()
	{
		// This guard means the view model is created at most once per factory and never after
		// dispose.
		if (disposed || viewModel != null){
			return;
		}

		// create pbp collection from push engine
        IPushCollection<PlayByPlay> collection =
                TransformableCollection
                        .from(proxy.getCollection("pbpAndComType", DetailedPbp.class))
                        .select(playByPlayFromTimelineEntry(imageResolver, multicamEnabled, multicam360Enabled, timeParser, mediaPlayerFactory, divaConfig.fullMode, colorsManager))
                        .where(isListMarker(divaConfig.fullMode))
                        .throttle(true, 50, TimeUnit.MILLISECONDS, UiThreadScheduler.instance)
                ;

		// The same fullMode flag drives both the list-marker filter above and the view model. The
		// collection reaches the view model already mapped, filtered and throttled at 50 ms on the
		// UI thread scheduler.
		viewModel = new PlayByPlayViewModel(imageResolver, player, collection, eventTracker, config.openMulticam, context, vocabulary, divaConfig.fullMode);
	}
	

	/**
	 * Converts a pushed entry into a PlayByPlay. The multicam flag on the result needs the global
	 * setting, an accepted platform and full mode. The 360 flag additionally needs enable360 and
	 * an accepted 360 platform.
	 */
	private static Func<DetailedPbp, PlayByPlay> playByPlayFromTimelineEntry(final ImageResolver imageResolver, final boolean enabled, final boolean enabled360, final ITimeParser timeParser, final IMediaPlayerFactory mediaPlayerFactory, final boolean divaFullMode, final IColorsManager colorsManager)
	{
		return new Func<DetailedPbp, PlayByPlay>()
		{
			@Override
			public PlayByPlay invoke(DetailedPbp obj)
			{
			    boolean multicamPlatformsAccepted=false;
			    boolean multicam360PlatformsAccepted=false;
			    
				GenericPbp xml = obj.body;
				String mode = xml.Mode.toLowerCase();
				// The platform list is accepted when any of its non-null codes, after
				// upper-casing, appears in the player's supported formats. A code sent in lower
				// case therefore still matches an upper-case format entry.
				if (xml.VideoRefPlatforms !=null && xml.VideoRefPlatforms.size()>0)
					for (GenericPbp.VideoRefPlatforms platformSpec:xml.VideoRefPlatforms)
					{
						if (platformSpec.P != null)
							if (mediaPlayerFactory.getSupportVideoFormat().contains(platformSpec.P.toUpperCase())) multicamPlatformsAccepted = true;
						
					}
                // The same test applied to 360 platforms, recorded in its own flag.
                if (xml.Video360Platforms !=null && xml.Video360Platforms.size()>0)
                    for (GenericPbp.Video360Platforms platformSpec:xml.Video360Platforms)
                    {
                        if (platformSpec.P != null)
                            if (mediaPlayerFactory.getSupportVideoFormat().contains(platformSpec.P.toUpperCase())) multicam360PlatformsAccepted = true;
                        
                    }
                // If the parser rejects the seek offset with IllegalArgumentException, the offset
                // stays zero and the event time stays at the raw time code.
                int seekOffsetParsed = 0;
                try
                {
                    seekOffsetParsed = timeParser.parseTime(xml.SeekOffset, true);
                }
                catch(IllegalArgumentException e)
                {
                    // unparsable offset: keep zero
                }
			
				// The event time is the time code shifted by the parsed offset. The mode letters
				// s, m and l set navigable, sticky and listMarker. The image key is the
				// lower-cased type plus "_big", so type "Goal" gives "goal_big" and a null type
				// gives just "_big". Game time is read only from Pbp bodies, and other body types
				// get an empty string.
				return new PlayByPlay(new Instant(obj.TimeCode.plus(seekOffsetParsed).getMillis()),
				                      seekOffsetParsed,
				                      xml instanceof Pbp ? ((Pbp)xml).GameTime : "",
				                      xml.Text,
				                      mode.contains("s"),
				                      mode.contains("m"),
				                      mode.contains("l"),
				                      imageResolver.findImages(xml.Type==null?"_big":xml.Type.toLowerCase()+"_big", false),
				                      xml.Type,
				                      xml.Priority,
				                      xml.VideoRef,
				                      xml.VideoRefVersion,
				                      enabled && multicamPlatformsAccepted && divaFullMode,
				                      enabled && enabled360 && multicam360PlatformsAccepted && divaFullMode,
				                      colorsManager.getColorViewModel(),
				                      xml.Type==null?"_big":xml.Type.toLowerCase()+"_big");
			}
		};
	}

}
