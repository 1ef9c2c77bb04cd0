/*
 * Turns a ViewModelOverlayConfig into a ViewModelOverlay. Every overlay gets the same injected
 * view binder and context, together with the config's own view model and layout.
 */
package com.renrovo.overlays;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the overlays of ViewModelOverlayConfig: each binds the config's view model to the
 * config's layout when shown. The view model belongs to the module that made the config, so the
 * overlay never disposes it.
 */
public class ViewModelOverlayFactory implements IOverlayManager.IOverlayFactory {
    @IInjector.Inject private IViewBinder viewBinder;
    @IInjector.Inject private Context context;

    @Override
    public List<Class<?>> supportedConfigs() {
        // Builds a new list on each call, naming the only config class this factory handles.
        List<Class<?>> result = new ArrayList<Class<?>>();
        result.add(ViewModelOverlayConfig.class);
        return result;
    }

    @Override
    public IOverlay createOverlay(String overlayName, OverlayConfigBase config) {
        // Relies on receiving only configs of the class listed by supportedConfigs; any other
        // config throws ClassCastException here.
        ViewModelOverlayConfig overlayConfig = (ViewModelOverlayConfig) config;
        return new ViewModelOverlay(overlayConfig, viewBinder, context, overlayConfig.viewModel, overlayConfig.layoutResId);
    }
}
