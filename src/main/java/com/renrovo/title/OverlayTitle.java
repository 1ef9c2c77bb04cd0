package com.renrovo.title;

import android.content.Context;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.title.viewmodels.TitleViewModel;

/**
 * The title bar overlay: binds the factory's shared view model to the layout on demand. The view
 * model belongs to the factory, so dispose leaves it alone.
 */
public class OverlayTitle implements IOverlay {
    private final OverlayConfigBase config;
    private final IViewBinder viewBinder;
    private final Context context;
    private final TitleViewModel viewModel;
    private final int layoutResId;

    public OverlayTitle(OverlayConfigBase config, IViewBinder viewBinder, Context context, TitleViewModel viewModel, int layoutResId) {
        this.config = config;
        this.viewBinder = viewBinder;
        this.context = context;
        this.viewModel = viewModel;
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
