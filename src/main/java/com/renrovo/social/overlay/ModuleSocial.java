/*
 * Adds social sharing to the player. After injection, initUI checks the social switch; when on, it
 * builds one SocialViewModel from the settings and config, registers the overlay under
 * OVERLAY_NAME in one transaction, and puts a menu action item that opens that overlay through the
 * navigation manager. The view model holds a subscription to the video data, which dispose
 * releases. Nothing is created when the switch is off, so dispose then has nothing to do.
 */
package com.renrovo.social.overlay;

import android.content.Context;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SocialSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

/**
 * Social sharing of the shareTargets settings: when a target is enabled, a menu entry
 * (menuActionItemName) opens the social overlay, whose buttons share the current video with the
 * target's message word through the first installed activity of the target's list.
 */
public class ModuleSocial implements IModule {
    /**
     * Name shared by the overlay creation and the menu item, so the item opens this overlay.
     */
    public static final String OVERLAY_NAME = "social.overlay";

    @IInjector.Inject private ModuleSocialConfig config;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IOverlayManager overlayManager;
    @IInjector.Inject private IOverlayNavigationManager navigationManager;
    @IInjector.Inject private IActionItemStore store;
    @IInjector.Inject private IVocabulary vocabulary;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    @IInjector.Inject private Context context;
    @IInjector.Inject private IProductLogger logger;

    /**
     * Null until initUI runs with social enabled; dispose relies on that.
     */
    private SocialViewModel viewModel;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        // Pulled fresh: with nothing pushed this returns defaults, where the switch is off.
        if (!settings.pull(SocialSettings.class).socialEnabled)
            return;
        // The view model subscribes to the video data as it is built, so it must be disposed to
        // drop that subscription.
        viewModel = new SocialViewModel(settings.pull(SocialSettings.class), config, vocabulary, pathComposer, videoDatas, context, logger);
        // The overlay is only created here, not shown; the menu item shows it through navigation.
        overlayManager.begin().create(OVERLAY_NAME, new ViewModelOverlayConfig(config.location, config.animation, config.layoutResId, viewModel)).commit();
        // Label is the vocabulary word upper-cased; the four trailing empty strings are passed as
        // given.
        store.put(new OverlayNavigationOpenerActionItem(config.menuActionItemName, vocabulary.getWord("diva_share").toUpperCase(),
                OVERLAY_NAME, "social", navigationManager, "", "", "", ""));
    }

    @Override
    public void dispose() {
        // Guards the case where initUI returned early or has not run.
        if (viewModel != null)
            viewModel.dispose();
    }
}
