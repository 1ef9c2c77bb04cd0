/*
 * Registers one overlay for the configured menu section when the UI is set up, and ties the life
 * of its view model to this module. initUI builds a MenuViewModel from the action item store, the
 * metadata registry, the section's name pattern and the overlay status subject. It hands the view
 * model to the overlay manager inside a ViewModelOverlayConfig and then refreshes it. dispose
 * releases that view model, because the overlay never does.
 */
package com.renrovo.overlay.menu;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.overlays.ViewModelOverlayConfig;

/**
 * The player menu: shown with the other overlays, it lists the action items that the modules put
 * in the store under the section's pattern (the overlays they add) and opens each on a tap. The
 * list is read at the start and again on each item the modules put (MenuViewModel).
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

    /**
     * Owned by this module: created in initUI, then released and cleared in dispose.
     */
    private MenuViewModel viewModel;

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
        // For example, section "leftmenu" gives the overlay "leftmenu.overlay". Both create and
        // show must use this same name.
        String overlayName = section.name + ".overlay";
        manager.begin()
                .create(overlayName, new ViewModelOverlayConfig(section.location, section.animation, section.layoutResId, viewModel))
                .show(overlayName)
                .commit();
        // Refresh runs only after the overlay holding this view model has been created and shown
        // in one commit.
        viewModel.refresh();
    }

    @Override
    public void dispose() {
        // Null when initUI never ran. Clearing it afterwards makes a second dispose do nothing.
        if (viewModel != null)
            viewModel.dispose();
        viewModel = null;
    }
}
