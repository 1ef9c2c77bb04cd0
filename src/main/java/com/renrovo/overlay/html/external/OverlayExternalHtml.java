/*
 * Wraps one external HTML overlay: it holds the collaborators and config handed in by the factory,
 * builds an ExternalHtmlViewModel from them in init, and binds that view model to a layout when a
 * view is requested. init must run before createView, since createView passes the view model to
 * the binder. dispose releases the view model once and clears the reference.
 */
package com.renrovo.overlay.html.external;

import android.content.Context;
import android.view.View;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.overlay.html.IHtmlCommandInterpreter;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;

public class OverlayExternalHtml implements IOverlay{

	private IViewBinder viewBinder;
	private IPathComposer pathComposer;
	private Context context;
	private ExternalHtmlViewModel viewModel;
	private OverlayExternalHtmlConfig configBase;
	private ModuleExternalHtmlConfig config;
	private IActionMetadataRegistry actions;
	private IOverlayStatusManager overlayStatusManager;
	private ModuleDivaConfig divaConfig;
	private IProductLogger divaLogger;
	private ITimeParser millisecondsParser;
	private ILifeCycleManager mediator;
	private IOverlayManager overlayManager;
	private IHtmlCommandInterpreter htmlCommandInterpreter;
	private boolean disposed;

	/**
	 * Only stores references; no view model exists until init.
	 */
	public OverlayExternalHtml(OverlayExternalHtmlConfig configBase, IActionMetadataRegistry actions, ModuleExternalHtmlConfig config, IViewBinder viewBinder, Context context, IPathComposer pathComposer, IOverlayStatusManager overlayStatusManager, IProductLogger divaLogger, ITimeParser millisecondParser, ILifeCycleManager mediator, IOverlayManager overlayManager, ModuleDivaConfig divaConfig, IHtmlCommandInterpreter htmlCommandInterpreter) 
	{
		this.configBase = configBase;
		this.config = config;
		this.viewBinder = viewBinder;
		this.context = context;
		this.pathComposer = pathComposer;
		this.overlayStatusManager = overlayStatusManager;
		this.divaLogger = divaLogger;
		this.millisecondsParser = millisecondParser;
		this.mediator = mediator;
		this.overlayManager = overlayManager;
		this.divaConfig = divaConfig;
		this.actions = actions;		
		this.htmlCommandInterpreter = htmlCommandInterpreter;
	}

	@Override
	public void init() {

		// Every per-overlay value comes from configBase, while the action key prefix and the
		// tablet flag come from the shared module and playback configs.
		this.viewModel = new ExternalHtmlViewModel(actions, pathComposer, context, configBase.url, overlayStatusManager, config.actionItemsPrefix, configBase.id, divaLogger, configBase.wordTag, configBase.pollingInterval, millisecondsParser, mediator, overlayManager, configBase.widthPercentage, configBase.heightPercentage, divaConfig.tablet, configBase.iconUrl, configBase.autoScroll, htmlCommandInterpreter);
	}

	@Override
	public View createView() {
		// Inflates the module's layout resource, bound to the view model built in init.
		return viewBinder.inflate(context, viewModel, config.layoutResId, null);
	}

	@Override
	public void destroyView(View view) {
		// Clears bindings for the view and all its children, undoing what createView bound.
		viewBinder.clearBindingForViewAndChildren(view);
	}

	@Override
	public OverlayConfigBase getConfig() {
		// Returns the same config object the overlay was built with, whose id and url identify
		// this entry.
		return this.configBase;
	}

	@Override
	public void setLogger(ILogger logger) {
		
	}

	@Override
	public void dispose() {
    	// The disposed flag makes repeated calls do nothing; the null check covers dispose before
    	// init.
    	if (!disposed){
    			disposed = true;
    			
    			if (viewModel!= null)
    				viewModel.dispose();
    			
    			this.viewModel = null;
    	}
	}

}
