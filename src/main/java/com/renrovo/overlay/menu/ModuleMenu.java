package com.renrovo.overlay.menu;

import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.overlays.ViewModelOverlayFactory;

/**
 * The player menu: shown with the other overlays, it lists the action items that the modules put
 * in the store under the section's pattern (the overlays they add) and opens each on a tap. The
 * modules add their items when their overlays are made, so the list is read again after each
 * overlay is created.
 */
public class ModuleMenu implements IModule {

    @IInjector.Inject
    private ModuleMenuConfig config;
    @IInjector.Inject
    private IOverlayManager manager;
    @IInjector.Inject
    private IActionItemStore store;
    @IInjector.Inject
    private IActionMetadataRegistry metadata;
    @IInjector.Inject
    private IOverlayStatusManager statusManager;

    private MenuViewModel viewModel;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            if (viewModel != null)
                viewModel.refresh();
        }
    };
    private final IOverlayManager.IOverlayManagerListener listener = new IOverlayManager.IOverlayManagerListener() {
        @Override
        public void onOverlayShown(String overlayName) {
        }

        @Override
        public void onOverlayHidden(String overlayName) {
        }

        @Override
        public void onOverlayDestroyed(String overlayName) {
            UiThreadScheduler.instance.schedule(refresh);
        }

        @Override
        public void onOverlayCreated(String overlayName) {
            // Posted: a module may put its action item just after creating its overlay.
            UiThreadScheduler.instance.schedule(refresh);
        }
    };

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IOverlayManager.IOverlayFactory.class).to(ViewModelOverlayFactory.class).asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        ModuleMenuConfig.MenuSection section = config.section;
        viewModel = new MenuViewModel(store, metadata, section.actionPattern, statusManager.getSubject());
        String overlayName = section.name + ".overlay";
        manager.addListener(listener);
        manager.begin()
                .create(overlayName, new ViewModelOverlayConfig(section.location, section.animation, section.layoutResId, viewModel))
                .show(overlayName)
                .commit();
        UiThreadScheduler.instance.schedule(refresh);
    }

    @Override
    public void dispose() {
        manager.removeListener(listener);
        if (viewModel != null)
            viewModel.dispose();
        viewModel = null;
    }
}
