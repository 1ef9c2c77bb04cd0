/*
 * Registers the play-by-play overlay factory with the injector. Once the data approver reports
 * true and commentary is enabled in settings, it adds a menu item that opens the overlay and
 * creates that overlay through the overlay manager. Both steps use the same overlay name, which
 * ties the menu item to the created overlay.
 */
package com.renrovo.playbyplay.overlay;

import android.content.Context;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IDataApprover;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.vocabulary.interfaces.IVocabulary;

public class ModulePlayByPlay implements IModule {
	@IInjector.Inject
	private IOverlayManager manager;
	@IInjector.Inject
	private ModulePlayByPlayConfig config;
	@IInjector.Inject
	private ILogger logger;
	@IInjector.Inject
	private Context context;
	@IInjector.Inject
	private IDataApprover dataApprover;
	@IInjector.Inject
	private IActionItemStore store;
    @IInjector.Inject
    private ISettingsProvider settingsProvider;
    @IInjector.Inject
    private IOverlayNavigationManager overlayNavigationManager;
	
	@IInjector.Inject
	private IVocabulary vocabulary;

	/**
	 * Binds the factory interface to OverlayPlayByPlayFactory as a singleton, so every overlay
	 * request goes through one factory instance and its single view model.
	 */
	@IInjector.Provides
	public static void PROVIDES(IInjector injector) {
		injector.bind(IOverlayManager.IOverlayFactory.class).to(
				OverlayPlayByPlayFactory.class).asSingleton();
	}
    
    /**
     * Used both as the target of the opener action item and as the name of the created overlay.
     */
    private static final String overlay_name = "overlaypbp";
    public final static String ANALYTIC_TAG_PBP = "commentary";

	@Override
	public void initUI() {
		// The approver stream is cut off at the first false value, and the where filter passes
		// only true values. The body therefore runs for approvals that arrive before any
		// rejection.
		Observables.from(dataApprover).takeUntil(new Predicate<Boolean>() {
			@Override
			public Boolean invoke(Boolean obj) {
				return !obj;
			}
		}).where(new Predicate<Boolean>() {
			@Override
			public Boolean invoke(Boolean obj) {
				return obj;
			}
		}).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean obj) {
                // The setting is read when approval arrives rather than at module setup, so a
                // change made before approval still takes effect.
                if (settingsProvider.pull(DivaCoreSettings.class).isCommentaryEnabled) {
                    store.put(new OverlayNavigationOpenerActionItem(
                                    config.menuActionItemName,
                                    vocabulary.getWord("diva_playbyplay").toUpperCase(),
                                    overlay_name,
                                    ANALYTIC_TAG_PBP,
                                    overlayNavigationManager,
                                    "",  "", "", ""));

                    // The overlay is created through a begin/create/commit sequence, and nothing
                    // is created until commit is called.
                    manager.begin()
                            .create(
                                    overlay_name,
                                    new OverlayPlayByPlayConfig(
                                            config.overlayLocation, config.overlayAnimation)).commit();
                }
            }
		});
	}

	/**
	 * All setup happens in initUI, and these lifecycle hooks do no work.
	 */
	@Override
	public void dispose() { }

	@Override
	public void init() { }

	@Override
	public void preInit() { }	
	
}
