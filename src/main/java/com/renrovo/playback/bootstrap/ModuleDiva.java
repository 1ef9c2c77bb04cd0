/*
 * Declares the core bindings in PROVIDES and does the module's only runtime work in init. Every
 * binding is a singleton, and several interfaces share one implementing class, so the
 * configurators and modules injected afterwards all resolve through these bindings. init relies on
 * the injected fields: it looks up the video view by the configured id, registers it with the
 * player if found, starts the video data tracker and then restarts the video data download.
 */
package com.renrovo.playback.bootstrap;

import android.view.View;
import android.view.ViewGroup;

import com.renrovo.analytics.AnalyticsEventCollector;
import com.renrovo.analytics.AnalyticsEventTracker;
import com.renrovo.analytics.CollectorEventsVideo;
import com.renrovo.analytics.IAnalyticsEventCollector;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.ICollectorEventsVideo;
import com.renrovo.analytics.VideoDataTracker;
import com.renrovo.commons.binding.ViewBinder;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.TimeParser;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.TN;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.ActionItemStore;
import com.renrovo.core.AlertManager;
import com.renrovo.core.AudioModule;
import com.renrovo.core.ClosedCaptionModule;
import com.renrovo.core.DataApprover;
import com.renrovo.core.LifeCycleManager;
import com.renrovo.core.OverlayManager;
import com.renrovo.core.OverlayNavigationManager;
import com.renrovo.core.Timer;
import com.renrovo.core.VideoDatasProvider;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.core.interfaces.IAudioModule;
import com.renrovo.core.interfaces.IClosedCaptionModule;
import com.renrovo.core.interfaces.IDataApprover;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.core.interfaces.IScreenManager;
import com.renrovo.core.interfaces.ITimer;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.failure.FailureManager;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.overlays.ViewModelOverlayFactory;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.DivaPlayer;
import com.renrovo.playback.DivaPlayerBehaviorSelector;
import com.renrovo.playback.InstantTimeResolver;
import com.renrovo.playback.VideoPlayer;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;
import com.renrovo.playback.interfaces.IVideoPlayer;
import com.renrovo.vocabulary.Vocabulary;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.joda.time.Instant;

/**
 * The core of the player, bound first by every player activity. Its bindings are made when it is
 * bound, so the configurators and the other modules find them: the player and what it drives,
 * the video data, the lifecycle, paths, words, overlays, alerts, failures and analytics. Once the
 * translations are in (init) it shows the video in the layout's video view, lets the analytics
 * follow the video data, and starts the video data.
 */
public class ModuleDiva implements IModule {
    /**
     * Supplies videoViewId, the id looked up under rootView in init.
     */
    @IInjector.Inject private ModuleDivaConfig config;
    @IInjector.Inject private ViewGroup rootView;
    @IInjector.Inject private IVideoDatasProvider videoDatasProvider;
    /**
     * Injected as the generic IDivaPlayerControl<Instant>, which resolves to DivaPlayer through
     * the TN binding in PROVIDES.
     */
    @IInjector.Inject private IDivaPlayerControl<Instant> player;
    @IInjector.Inject private VideoDataTracker videoDataTracker;

    /**
     * Static and annotated so the injector can call it with itself. Every binding ends in
     * asSingleton, so each interface is served by one managed instance rather than a new object
     * per injection.
     */
    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        // lifecycle, paths, words and time texts
        injector.bind(ILifeCycleManager.class).to(LifeCycleManager.class).asSingleton();
        injector.bind(IPathComposer.class).to(PathComposer.class).asSingleton();
        injector.bind(IVocabulary.class).to(Vocabulary.class).asSingleton();
        injector.bind(ITimeParser.class).to(TimeParser.class).asSingleton();

        // screen: views, overlays, action items, alerts and failures
        injector.bind(IViewBinder.class).to(ViewBinder.class).asSingleton();
        // Binds IOverlayManager and IScreenManager to OverlayManager in a single singleton
        // binding. The same pattern follows for IOverlayNavigationManager and
        // IOverlayStatusManager.
        injector.bind(IOverlayManager.class).and(IScreenManager.class).to(OverlayManager.class).asSingleton();
        injector.bind(IOverlayManager.IOverlayFactory.class).to(ViewModelOverlayFactory.class).asSingleton();
        injector.bind(IOverlayNavigationManager.class).and(IOverlayStatusManager.class).to(OverlayNavigationManager.class).asSingleton();
        injector.bind(IActionItemStore.class).to(ActionItemStore.class).asSingleton();
        injector.bind(IAlertManager.class).to(AlertManager.class).asSingleton();
        injector.bind(IFailureManager.class).to(FailureManager.class).asSingleton();

        // video data: one provider is both the download service and the stream
        injector.bind(IVideoDatasProvider.class).to(VideoDatasProvider.class).asSingleton();
        // TN carries the full generic type IObservable<VideoData>, which a Class literal cannot
        // express because of erasure. It points to the same class as IVideoDatasProvider.
        injector.bind(new TN<IObservable<VideoData>>() {}).to(VideoDatasProvider.class).asSingleton();
        injector.bind(IDataApprover.class).to(DataApprover.class).asSingleton();

        // the player
        injector.bind(new TN<IDivaPlayerControl<Instant>>() {}).to(DivaPlayer.class).asSingleton();
        injector.bind(new TN<IDivaPlayerTimeResolver<Instant>>() {}).to(InstantTimeResolver.class).asSingleton();
        injector.bind(new TN<IDivaPlayerBehaviorSelector<Instant>>() {}).to(DivaPlayerBehaviorSelector.class).asSingleton();
        injector.bind(IVideoPlayer.class).to(VideoPlayer.class).asSingleton();
        injector.bind(IAudioModule.class).to(AudioModule.class).asSingleton();
        injector.bind(IClosedCaptionModule.class).to(ClosedCaptionModule.class).asSingleton();

        // analytics
        injector.bind(IAnalyticsEventTracker.class).to(AnalyticsEventTracker.class).asSingleton();
        injector.bind(IAnalyticsEventCollector.class).to(AnalyticsEventCollector.class).asSingleton();
        injector.bind(ICollectorEventsVideo.class).to(CollectorEventsVideo.class).asSingleton();
        injector.bind(ITimer.class).to(Timer.class).asSingleton();
    }

    /**
     * Left empty, as are initUI and dispose; all of this module's work is in PROVIDES and init.
     */
    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        // findViewById returns null when the layout has no view with that id. The player is then
        // not given a view, and init still goes on to start the tracker and the download.
        View videoView = rootView.findViewById(config.videoViewId);
        if (videoView != null)
            player.registerView(videoView);
        // The tracker is started first. Moving it after restartDownloadVideoData would start the
        // download before analytics follow the video data.
        videoDataTracker.start();
        videoDatasProvider.restartDownloadVideoData();
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
