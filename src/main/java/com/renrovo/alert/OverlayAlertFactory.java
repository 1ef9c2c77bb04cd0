package com.renrovo.alert;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the live alert overlay over the player's alert view model, with the config's layout.
 */
public class OverlayAlertFactory implements IOverlayManager.IOverlayFactory {
    @IInjector.Inject private ModuleAlertConfig config;
    @IInjector.Inject private IViewBinder viewBinder;
    @IInjector.Inject private Context context;
    @IInjector.Inject private AlertViewModel viewModel;

    @Override
    public List<Class<?>> supportedConfigs() {
        List<Class<?>> result = new ArrayList<Class<?>>();
        result.add(OverlayAlertConfig.class);
        return result;
    }

    @Override
    public IOverlay createOverlay(String overlayFriendyName, OverlayConfigBase config) {
        return new OverlayAlert(config, viewBinder, context, viewModel, this.config.layoutResId);
    }
}
