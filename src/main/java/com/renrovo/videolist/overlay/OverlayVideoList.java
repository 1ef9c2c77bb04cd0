/*
 * One video-list overlay that joins its own OverlayVideoListConfig with the shared
 * ModuleVideoListConfig. The constructor only stores its dependencies. init builds the
 * VideoListViewModel, createView inflates the module layout bound to that view model, and dispose
 * releases it. init must run before createView, because viewModel is null until then.
 */
package com.renrovo.videolist.overlay;

import android.content.Context;
import android.view.View;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.videolist.viewmodels.VideoListViewModel;
import com.renrovo.vocabulary.interfaces.IVocabulary;

public class OverlayVideoList implements IOverlay {
    /**
     * Set on the first dispose so that later calls do nothing.
     */
    private boolean mDisposed;
    private VideoListViewModel viewModel;
    private ModuleVideoListConfig config;
    private IViewBinder viewBinder;
    private OverlayVideoListConfig configBase;
    private Context context;
    private IPathComposer pathComposer;
    private IOverlayStatusManager overlayStatusManager;
    private IProductLogger logger;
    private IVocabulary vocabulary;
    private IAnalyticsEventTracker tracker;
    private ITimeParser timeParser;
    private ILifeCycleManager lifecycleManager;

    private static final String behaviorSwitch = "switch";
    private static final String behaviorModal = "modal";

    public OverlayVideoList(OverlayVideoListConfig configBase, ModuleVideoListConfig config, IViewBinder viewBinder, Context context, IPathComposer pathComposer, IProductLogger logger, IOverlayStatusManager overlayStatusManager, IVocabulary vocabulary, IAnalyticsEventTracker tracker, ITimeParser timeParser, ILifeCycleManager mediator) {
        this.config = config;
        this.viewBinder = viewBinder;
        this.configBase = configBase;
        this.context = context;
        this.pathComposer = pathComposer;
        this.overlayStatusManager = overlayStatusManager;
        this.logger = logger;
        this.vocabulary = vocabulary;
        this.tracker = tracker;
        this.timeParser = timeParser;
        this.lifecycleManager = mediator;
    }

    @Override
    public void init() {
        // The view model subscribes to lifecycle and overlay-status events in its constructor, so
        // fetching and polling can only begin after init.
        viewModel = new VideoListViewModel(
                configBase.url,
                timeParser,
                pathComposer,
                UiThreadScheduler.instance,
                config.imageTag,
                config.imageSizeIdentifier,
                config.baseUrl,
                configBase.feedFormat,
                configBase.analyticBehavior,
                configBase.analyticTag,
                config.videoListCommand,
                logger,
                overlayStatusManager,
                vocabulary,
                configBase.id,
                config.actionItemsPrefix,
                tracker,
                lifecycleManager,
                configBase.pollingInterval,
                configBase.wordTag,
                configBase.behavior);
    }

    @Override
    public View createView() {
        // Uses the layout resource from the module config, with the current view model as the
        // binding source.
        return viewBinder.inflate(context, viewModel, config.layoutResId, null);
    }

    @Override
    public void destroyView(View view) {
        // Removes the bindings that were set up for this view and its children.
        viewBinder.clearBindingForViewAndChildren(view);
    }

    @Override
    public OverlayConfigBase getConfig() {
        return configBase;
    }

    /**
     * Left empty: logging goes through the IProductLogger passed to the constructor.
     */
    @Override
    public void setLogger(ILogger logger) {

    }

    @Override
    public void dispose() {
        if (!mDisposed) {
            mDisposed = true;
            // viewModel can still be null here if dispose is called before init.
            if (viewModel != null) {
                viewModel.dispose();
            }
            viewModel = null;
        }
    }

}
