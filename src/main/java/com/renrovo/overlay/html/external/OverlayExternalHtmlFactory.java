/*
 * Builds OverlayExternalHtml instances from OverlayExternalHtmlConfig objects and supplies each
 * with the injected collaborators it needs. supportedConfigs names the single config class it
 * handles. createOverlay returns a new overlay on every call, and all of them share the same
 * injected services.
 */
package com.renrovo.overlay.html.external;

import android.content.Context;

import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayStatusManager;
import com.renrovo.overlay.html.IHtmlCommandInterpreter;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;

import java.util.ArrayList;
import java.util.List;

public class OverlayExternalHtmlFactory implements IOverlayManager.IOverlayFactory {

	@IInjector.Inject
	private ModuleExternalHtmlConfig config;
	@IInjector.Inject
	private Context context;
	@IInjector.Inject
	private IViewBinder viewBinder;
	@IInjector.Inject
	private IActionMetadataRegistry actionMetadataRegistry;
	@IInjector.Inject
	private IPathComposer pathComposer;
	@IInjector.Inject
	private IOverlayStatusManager overlayStatusManager;
	@IInjector.Inject
	private ModuleDivaConfig divaConfig;
	@IInjector.Inject
	private IProductLogger divaLogger;
	@IInjector.Inject
	private ITimeParser timeParser;
	@IInjector.Inject
	private ILifeCycleManager mediator;
	@IInjector.Inject
	private IOverlayManager overlayManager;
	@IInjector.Inject
	private IHtmlCommandInterpreter htmlCommandInterpreter;

	@Override
	public List<Class<?>> supportedConfigs() {
		List<Class<?>> result = new ArrayList<Class<?>>();
		result.add(OverlayExternalHtmlConfig.class);
		return result;
	}

	@Override
	public IOverlay createOverlay(String overlayFriendyName, OverlayConfigBase config) {
		OverlayExternalHtmlConfig externalHtmlConfig = (OverlayExternalHtmlConfig) config;
		// this.config is the module config, distinct from the parameter of the same name that
		// holds the overlay settings.
		return new OverlayExternalHtml(externalHtmlConfig, actionMetadataRegistry, this.config, viewBinder, context, pathComposer, overlayStatusManager, divaLogger, timeParser, mediator, overlayManager, divaConfig, htmlCommandInterpreter);
	}
}
