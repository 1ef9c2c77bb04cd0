/*
 * Wires the 360 plugin into the player. The injector first calls PROVIDES so that the engine
 * factory, the list overlay factory and the locator are bound as singletons; after injection,
 * initUI reads the list config and, only when it names a list path, creates and shows the list
 * overlay in one transaction. The other lifecycle steps do nothing.
 */
package com.renrovo.plugin360.vrlib.module;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.videos360.IModule360ViewModelsLocator;
import com.renrovo.videos360.Module360ViewModelsLocator;
import com.renrovo.videos360.ModuleVideoList360Config;
import com.renrovo.videos360.OverlayVideoList360Config;
import com.renrovo.videos360.OverlayVideoList360Factory;

/**
 * The 360 video plugin of Diva360. When bound it binds Player360Factory as the player's
 * IMediaPlayerFactory (360 players over the layout's VrVideoView), the 360 video list's overlay
 * factory and its view model locator. With a list to show (the player was opened from a video
 * list), initUI creates the list overlay at the bottom and shows it.
 */
public class Module360 implements IModule {
    @IInjector.Inject
    private ModuleVideoList360Config config;
    @IInjector.Inject
    private IOverlayManager manager;

    /**
     * Called by the injector before fields are injected; because each binding is a singleton,
     * every consumer of IMediaPlayerFactory in this player gets the same 360 factory.
     */
    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IMediaPlayerFactory.class).to(Player360Factory.class).asSingleton();
        injector.bind(IOverlayManager.IOverlayFactory.class).to(OverlayVideoList360Factory.class).asSingleton();
        injector.bind(IModule360ViewModelsLocator.class).to(Module360ViewModelsLocator.class).asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        // A missing config, a null path and an empty path all end here, so initUI leaves the
        // overlays untouched.
        if (config == null || config.originalVideoListPath == null || config.originalVideoListPath.equals(""))
            return;
        // Create and show sit in one transaction, so the overlay appears only when commit runs,
        // placed and animated as the config says.
        manager.begin()
                .create(config.videolistOverlay, new OverlayVideoList360Config(config.location, config.animation))
                .show(config.videolistOverlay)
                .commit();
    }

    @Override
    public void dispose() {
    }
}
