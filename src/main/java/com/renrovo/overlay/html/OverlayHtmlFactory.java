package com.renrovo.overlay.html;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the HTML data overlay over the player's page view model, with the config's layout.
 */
public class OverlayHtmlFactory implements IOverlayManager.IOverlayFactory {
    @IInjector.Inject private ModuleHtmlConfig config;
    @IInjector.Inject private IViewBinder viewBinder;
    @IInjector.Inject private Context context;
    @IInjector.Inject private HtmlDataViewModel viewModel;

    @Override
    public List<Class<?>> supportedConfigs() {
        List<Class<?>> result = new ArrayList<Class<?>>();
        result.add(OverlayHtmlConfig.class);
        return result;
    }

    @Override
    public IOverlay createOverlay(String overlayFriendyName, OverlayConfigBase config) {
        return new OverlayHtml(config, viewBinder, context, viewModel, this.config.layoutResId);
    }
}
