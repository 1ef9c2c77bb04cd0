/*
 * Builds title overlays for the overlay manager, which asks supportedConfigs which config types
 * this factory handles and then calls createOverlay with one of them. Once injection completes,
 * created pulls the settings objects, which must exist before any overlay is built. createOverlay
 * lazily builds a single TitleViewModel, shared by every overlay this factory makes, and passes it
 * with the injected binder, context and layout to a new OverlayTitle. dispose releases that shared
 * view model and stops createViewModel from building another.
 */
package com.renrovo.title;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IPushEngineProxy;
import com.renrovo.models.DetailedScore;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;
import com.renrovo.settings.AdvertisingSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.settings.TitleSettings;
import com.renrovo.title.viewmodels.TitleScoreViewModel;
import com.renrovo.title.viewmodels.TitleViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Instant;

public class OverlayTitleFactory implements IOverlayManager.IOverlayFactory, IDisposable {


    @IInjector.Inject private IProductLogger logger;
    /**
     * Injected as a list; TitleViewModel reads one tracking plugin version from each entry for its
     * debug dialog.
     */
    @IInjector.Inject(listInjection = true) private List<IMediaPlayerLifecycleWatcher> mediaPlayerWatchers;
    /**
     * Module-level config, distinct from the per-overlay config parameter of createOverlay; only
     * its layoutResId is read here.
     */
    @IInjector.Inject private ModuleTitleConfig config;
    @IInjector.Inject private Context context;
    @IInjector.Inject private IDivaPlayerControl<Instant> player;
    @IInjector.Inject private IViewBinder viewBinder;
    @IInjector.Inject private IPushEngineProxy pushEngineProxy;
    @IInjector.Inject private IColorsManager colorsManager;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IAnalyticsEventTracker tracker;
    @IInjector.Inject private IMediaPlayerFactory playerFactory;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    @IInjector.Inject private IPathComposer pathComposer;

    private TitleSettings titleSettings;
    private PushEngineSettings pushEngineSettings;
    private AdvertisingSettings advertisingSettings;

    /**
     * Runs after the injector has filled the fields above, so settings is available;
     * createViewModel depends on advertisingSettings and titleSettings being pulled here first.
     */
    @IInjector.InjectCompleted
    protected void created() {
        titleSettings = settings.pull(TitleSettings.class);
        pushEngineSettings = settings.pull(PushEngineSettings.class);
        advertisingSettings = settings.pull(AdvertisingSettings.class);
    }

    @Override
    public List<Class<?>> supportedConfigs() {
        // Only OverlayTitleConfig is listed, which is why createOverlay casts its argument without
        // checking it.
        List<Class<?>> result = new ArrayList<Class<?>>();
        result.add(OverlayTitleConfig.class);
        return result;
    }

    @Override
    public IOverlay createOverlay(String overlayFriendyName, OverlayConfigBase config) {
        OverlayTitleConfig c = (OverlayTitleConfig) config;
        // Only the first call builds the view model, so titleWithScore on later configs does not
        // change whether the shared model carries a score.
        createViewModel(c.titleWithScore);
        // this.config is the injected module config, while the parameter config is handed to the
        // overlay unchanged.
        return new OverlayTitle(config, viewBinder, context, viewModel, this.config.layoutResId);
    }

    @Override
    public void dispose() {
        if (viewModel != null) {
            viewModel.dispose();
            viewModel = null;
        }
        // Set after the release so that createViewModel returns early from now on.
        disposed = true;
    }

    private boolean disposed = false;
    private TitleViewModel viewModel;

    /**
     * Returns early once disposed or when a model already exists, so at most one TitleViewModel
     * lives per factory.
     */
    private void createViewModel(boolean isForSlim) {
        if (disposed || viewModel != null)
            return;

        // The header logo URL and its click target come from the advertising settings pulled in
        // created.
        viewModel = new TitleViewModel(tracker, videoDatas, context, playerFactory, pathComposer, mediaPlayerWatchers, advertisingSettings.headerLogoUrl, advertisingSettings.headerLogoClick);
        viewModel.setColors(colorsManager.getColorViewModel());
        // setScore also turns hasScore on and hasTitle off, so only a title with score gets one.
        if (isForSlim)
            viewModel.setScore(new TitleScoreViewModel(player, pushEngineProxy.getCollection("scoreType", DetailedScore.class), titleSettings.logoImagesUrl, pathComposer, logger));
    }
}
