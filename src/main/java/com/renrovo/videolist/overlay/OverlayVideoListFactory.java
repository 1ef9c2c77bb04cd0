/*
 * Builds video-list overlays for the overlay manager and is bound as a single shared instance. The
 * manager checks supportedConfigs and then calls createOverlay with a config. Every overlay made
 * here shares the same injected dependencies and module config; only the OverlayVideoListConfig
 * differs between them.
 */
package com.renrovo.videolist.overlay;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.ArrayList;
import java.util.List;

public class OverlayVideoListFactory implements IOverlayManager.IOverlayFactory {
    @IInjector.Inject
    private IViewBinder viewBinder;
    @IInjector.Inject
    private Context context;
    @IInjector.Inject
    private ModuleVideoListConfig config;
    @IInjector.Inject
    private IPathComposer pathComposer;
    @IInjector.Inject
    private IProductLogger mLogger;
    @IInjector.Inject
    private IOverlayStatusManager overlayStatusManager;
    @IInjector.Inject
    private IVocabulary vocabulary;
    @IInjector.Inject
    private IAnalyticsEventTracker tracker;
    @IInjector.Inject
    private ITimeParser timeParser;
    @IInjector.Inject
    private ILifeCycleManager lifeCycleManager;

    @Override
    public List<Class<?>> supportedConfigs() {
        // Returns a new list on each call, holding only OverlayVideoListConfig.
        List<Class<?>> result = new ArrayList<Class<?>>();
        result.add(OverlayVideoListConfig.class);
        return result;
    }

    @Override
    public IOverlay createOverlay(String overlayFriendyName,
                                  OverlayConfigBase config) {
        // The cast assumes the manager passes only config types listed in supportedConfigs; any
        // other type throws ClassCastException.
        OverlayVideoListConfig tdmf = (OverlayVideoListConfig) config;
        return new OverlayVideoList(tdmf, this.config, viewBinder, context,
                pathComposer, mLogger, overlayStatusManager, vocabulary, tracker, timeParser, lifeCycleManager);
    }
}
