/*
 * Adapts a view model and a layout to the overlay interface. createView inflates a fresh view
 * bound to the view model through the view binder, and destroyView undoes that binding. Nothing is
 * kept between the two calls, so each showing gets a new view while the single view model carries
 * the state.
 */
package com.renrovo.overlays;

import android.content.Context;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;

/**
 * An overlay that binds a view model to its layout on demand. The view model belongs to whoever
 * made the overlay (its module, factory or locator), so dispose leaves it alone.
 */
public class ViewModelOverlay implements IOverlay {
    private final OverlayConfigBase config;
    private final IViewBinder viewBinder;
    private final Context context;
    private final Object viewModel;
    private final int layoutResId;

    public ViewModelOverlay(OverlayConfigBase config, IViewBinder viewBinder, Context context, Object viewModel, int layoutResId) {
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
        // Each call builds a new view hierarchy; the caller keeps it and passes it back to
        // destroyView.
        return viewBinder.inflate(context, viewModel, layoutResId, null);
    }

    @Override
    public void destroyView(View view) {
        // Clears the bindings of the whole tree, so the view model stops updating a view that has
        // been thrown away.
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
