/*
 * Creates one VideoList360ViewModel lazily, wiring in the injected services, the config values and
 * a redraw subject that it keeps, and registers itself as an overlay listener at that moment. The
 * subject links overlay events to the view model: showing the overlay named by
 * config.videolistOverlay pushes true into it. dispose unregisters, disposes the model and clears
 * it, so a later getViewModel builds a fresh one.
 */
package com.renrovo.videos360;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.videolist.models.Video;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.joda.time.Instant;

/**
 * Builds the 360 video list's view model on first use, from the module config (the list's
 * address, the video the player started with and the command that opens a picked video), and keeps
 * it for the activity: it follows the player, so the list advances at the end of each video
 * whether or not the list is shown. Each time the list overlay is shown the selection is redrawn.
 */
public class Module360ViewModelsLocator implements IModule360ViewModelsLocator, IOverlayManager.IOverlayManagerListener, IDisposable {
    private static final String BEHAVIOR = "videos360";

    @IInjector.Inject private ModuleVideoList360Config config;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject private IVocabulary vocabulary;
    @IInjector.Inject private IAnalyticsEventTracker tracker;
    @IInjector.Inject private IDivaPlayerControl<Instant> player;
    @IInjector.Inject private IActionItemStore store;
    @IInjector.Inject private IOverlayManager overlayManager;

    /**
     * Shared with the view model for its whole life; only onOverlayShown pushes into it.
     */
    private final ISubject<Boolean> redraw = new Subject<Boolean>();
    private VideoList360ViewModel viewModel;

    @Override
    public synchronized VideoList360ViewModel getViewModel() {
        if (viewModel == null) {
            // Without the video it started with (a player opened by the launcher), the list
            // starts from the id the player plays.
            Video first = config.videoFirstSelected != null ? config.videoFirstSelected : new Video("", "", "", config.videoId, "");
            viewModel = new VideoList360ViewModel(config.originalVideoListPath, pathComposer, UiThreadScheduler.instance,
                    BEHAVIOR, config.videolistOverlay, logger, vocabulary, tracker, config.command, player,
                    config.videoId, store, overlayManager, first, redraw);
            // Registered only after the model exists, so no redraw is pushed before there is a
            // model to receive it.
            overlayManager.addListener(this);
        }
        return viewModel;
    }

    @Override
    public void onOverlayShown(String overlayName) {
        // Shows of other overlays, and every hide, have no effect; the names must match exactly.
        if (overlayName.equals(config.videolistOverlay))
            redraw.onNext(true);
    }

    @Override
    public void onOverlayHidden(String overlayName) {
    }

    @Override
    public void onOverlayDestroyed(String overlayName) {
    }

    @Override
    public void onOverlayCreated(String overlayName) {
    }

    @Override
    public synchronized void dispose() {
        // A second dispose, or one before any getViewModel, finds no model and does nothing.
        if (viewModel != null) {
            overlayManager.removeListener(this);
            viewModel.dispose();
            viewModel = null;
        }
    }
}
