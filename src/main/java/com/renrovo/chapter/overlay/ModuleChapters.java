/*
 * Wires the chapters feature into the player. PROVIDES binds IChapterItemsProvider to one shared
 * ChaptersHandler, which the injector then hands to the provider field. initUI builds a
 * ChaptersViewModel over that provider, then creates and shows the chapters overlay in a single
 * overlay-manager transaction. dispose releases the view model's subscriptions.
 */
package com.renrovo.chapter.overlay;

import com.renrovo.chapter.viewmodels.ChaptersViewModel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.overlays.ViewModelOverlayConfig;

/**
 * Chapters of the video, from the push feed: the chapters handler (the chapter list, the current
 * chapter, and with trimmed chapters the player's range narrowed to the current chapter) is made
 * with the module, so that it steers the player from the first video on; the chapters strip is
 * shown with the other overlays, and a tap on a chapter seeks to it.
 */
public class ModuleChapters implements IModule {

    @IInjector.Inject
    private ModuleChaptersConfig config;
    @IInjector.Inject
    private IOverlayManager manager;
    @IInjector.Inject
    private IChapterItemsProvider provider;

    private static final String overlay_name = "chapters.overlay";

    private ChaptersViewModel viewModel;

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        // asSingleton makes every injection of IChapterItemsProvider share one handler and so one
        // chapter state.
        injector.bind(IChapterItemsProvider.class).to(ChaptersHandler.class).asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        // The view model is made only here, so a dispose that comes before initUI finds it null
        // and skips it.
        viewModel = new ChaptersViewModel(provider);
        manager.begin()
                .create(overlay_name, new ViewModelOverlayConfig(config.location, config.animation, config.layoutResId, viewModel))
                .show(overlay_name)
                .commit();
    }

    @Override
    public void dispose() {
        if (viewModel != null)
            viewModel.dispose();
        viewModel = null;
    }
}
