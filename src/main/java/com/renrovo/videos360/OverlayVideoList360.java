package com.renrovo.videos360;

import android.content.Context;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;

/**
 * The 360 video list overlay: binds the located view model to the layout on demand. The view
 * model belongs to the locator, so it keeps playing the list while the overlay is hidden, and
 * dispose leaves it alone.
 */
public class OverlayVideoList360 implements IOverlay {
    private final OverlayVideoList360Config config;
    private final VideoList360ViewModel viewModel;
    private final IViewBinder viewBinder;
    private final Context context;
    private final int layoutResId;

    public OverlayVideoList360(OverlayVideoList360Config config, VideoList360ViewModel viewModel, IViewBinder viewBinder, Context context, int layoutResId) {
        this.config = config;
        this.viewModel = viewModel;
        this.viewBinder = viewBinder;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public void init() {
    }

    @Override
    public View createView() {
        return viewBinder.inflate(context, viewModel, layoutResId, null);
    }

    @Override
    public void destroyView(View view) {
        viewBinder.clearBindingForViewAndChildren(view);
    }

    @Override
    public OverlayConfigBase getConfig() {
        return config;
    }

    @Override
    public void setLogger(ILogger logger) {
    }

    @Override
    public void dispose() {
    }
}
