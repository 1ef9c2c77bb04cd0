/*
 * Builds video list overlays for the overlay manager. Its context, view binder, view model locator
 * and module config are injected fields, so they must be set before createOverlay is called.
 * supportedConfigs advertises the one config type this factory accepts, and createOverlay turns a
 * matching config into an OverlayVideoList360 with a view model from the locator and the module's
 * list layout.
 */
package com.renrovo.videos360;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;

import java.util.ArrayList;
import java.util.List;

public class OverlayVideoList360Factory implements IOverlayManager.IOverlayFactory {
    @IInjector.Inject
    private Context context;
    @IInjector.Inject
    private IViewBinder viewBinder;
    @IInjector.Inject
    private IModule360ViewModelsLocator viewModelsLocator;
    @IInjector.Inject
    private ModuleVideoList360Config config;


    @Override
    public List<Class<?>> supportedConfigs() {
        List<Class<?>> result = new ArrayList<Class<?>>();
        result.add(OverlayVideoList360Config.class);
        return result;
    }

    @Override
    public IOverlay createOverlay(String overlayFriendyName, OverlayConfigBase config) {
        // Any other config type gets null, so the caller can move on to another factory.
        if (config instanceof OverlayVideoList360Config) {
            // this.config is the injected module config that holds the layout, and config is the
            // per-overlay parameter.
            return new OverlayVideoList360((OverlayVideoList360Config) config,
                    viewModelsLocator.getViewModel(),
                    viewBinder,
                    context,
                    this.config.layoutVideoList);
        }
        return null;
    }
}
