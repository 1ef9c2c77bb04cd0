/*
 * Reads a list of external HTML overlay settings and turns each entry into a registered overlay
 * plus a menu action item that opens it. Setup runs in two steps: created, after injection, loads
 * the settings and builds a cached HTTP bitmap source, and initUI then walks the list, registering
 * each entry's animation and config. Entries whose composed icon URL is not empty fetch the icon
 * on a thread-pool scheduler and register an icon item, or a text-only item if the fetch fails.
 * Other entries go straight to the text item. The list index is the id that ties the overlay name,
 * the action key and the config together.
 */
package com.renrovo.overlay.html.external;

import android.content.Context;
import android.graphics.Bitmap;

import com.renrovo.commons.common.BitmapContentConverter;
import com.renrovo.commons.common.CachedProvider;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IContentProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.HttpBitmapProvider;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IActionMetadataRegistry;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.core.interfaces.IViewAnimationRegistry;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

public class ModuleExternalHtml implements IModule{
	
	/**
	 * Prefix for overlay names; the settings index is appended, so entry 2 becomes
	 * "overlay.externalhtml.2".
	 */
	public static final String OVERLAY_NAME = "overlay.externalhtml.";
	
	@IInjector.Inject private IOverlayManager manager;
	@IInjector.Inject private IOverlayNavigationManager navigationManager;
	@IInjector.Inject private Context context;
	@IInjector.Inject private IViewAnimationRegistry animationRegistry;
	@IInjector.Inject private IPathComposer pathComposer;
	@IInjector.Inject private ISettingsProvider settingsProvider;
	@IInjector.Inject private IVocabulary vocabulary;
	@IInjector.Inject private ModuleExternalHtmlConfig config;
	@IInjector.Inject private IActionMetadataRegistry actions;
	@IInjector.Inject private IActionItemStore store;
	@IInjector.Inject private IProductLogger logger;
	
	private List<ExternalHtmlSettings> moduleExternalHtmlSettings;
	private HttpBitmapProvider httpBitmapProvider;
	private IContentProvider<Bitmap> provider;
	private IDisposable iconSubscription;
	
	
	/**
	 * Binds the overlay factory interface to OverlayExternalHtmlFactory as one shared instance.
	 */
	@IInjector.Provides
	public static void PROVIDES(IInjector injector) {
		
		
		injector
        	.bind(IOverlayManager.IOverlayFactory.class)
        	.to(OverlayExternalHtmlFactory.class)
        	.asSingleton();
	}
	
	@IInjector.InjectCompleted
	protected void created() {		
		// initUI reads this list and the provider below, so both are set here.
		moduleExternalHtmlSettings = settingsProvider.pullList(ExternalHtmlSettings.class);
		
		httpBitmapProvider = new HttpBitmapProvider();
		// optional settings
		httpBitmapProvider.setConnectionTimeout(10000);
		httpBitmapProvider.setReadTimeout(30000);
		// Icon downloads go through a caching wrapper around the HTTP provider, which converts
		// content with BitmapContentConverter.
		this.provider = new CachedProvider<Bitmap>(httpBitmapProvider, new BitmapContentConverter(), context);
	}
	
	@Override
	public void preInit() {}

	@Override
	public void init() {}

	@Override
	public void initUI() {
		for (int i = 0; i < moduleExternalHtmlSettings.size(); i++)
		{			
			// registering animation
			ExternalHtmlSettings s = moduleExternalHtmlSettings.get(i);
			// Copied to a final local so the anonymous callbacks below can capture it.
			final int id = i;
			animationRegistry.registerAnimation(s.animation, s.position, animationRegistry.retrieveAnimationDiva(s.animation), animationRegistry.retrieveReverseAnimationDiva(s.animation));
		
			// Width and height are parsed here; a non-numeric percentage string throws
			// NumberFormatException and stops the loop for this entry and every later one.
			final OverlayExternalHtmlConfig ocfg = new OverlayExternalHtmlConfig(s.position, s.animation, s.feedUrl, s.wordTag, s.analyticsTag, id, s.pollingInterval, Integer.parseInt(s.widthPercentage), Integer.parseInt(s.heightPercentage), s.iconUrl, s.autoScroll);
			
			final String overlayName = OVERLAY_NAME + id;
			final String iconURL= pathComposer.compose(s.iconUrl);
			
			if (!iconURL.equals("")){
				// Fetches the icon on ThreadPoolScheduler rather than the calling thread; select
				// returns null when the download fails or yields a 1x1 image, and onNext then
				// falls back to a text item.
				this.iconSubscription = Observables.range(0L, 1L, ThreadPoolScheduler.instance).select(new Func<Long, Bitmap>() {

					@Override
					public Bitmap invoke(Long obj) {
						Bitmap bitmapValue = null;
						Exceptional<Bitmap> value = provider.getContent(iconURL);
						if (!value.hasValue())
						{
							logger.deliverLog(LoggingLevel.STANDARD, "Error accessing '" + iconURL + "' for the custom overlay '" + ocfg.wordTag + "', using wordTag value as default. Configuration section: customOverlays, parameter in items: iconURL", "error", "custom overlays");
						}		
						else
						{
							// a 1x1 bitmap is treated as no icon
							bitmapValue = value.value() != null && value.value().getHeight() == 1 && value.value().getWidth() == 1? null : value.value();
						}
						
						return bitmapValue;
					}					
				}).subscribe(new Observer<Bitmap>(){
					@Override
					public void onNext(Bitmap obj) {
						if (obj != null)
						{
							registerActionItemIcon(obj, overlayName, ocfg, id);
						}
						else
						{
							registerActionItemText(id, ocfg, overlayName);
						}
					}
				});
			}
			else
			{
				registerActionItemText(id, ocfg, overlayName);
			}
		}
	}
	
	/**
	 * Creates the overlay under overlayName, then stores an action item keyed by actionItemsPrefix
	 * plus id, labelled with the upper-cased vocabulary word for wordTag and tagged with the
	 * lower-cased analytics tag.
	 */
	private void registerActionItemText(int id, OverlayExternalHtmlConfig ocfg, String overlayName){
		manager.begin().create(overlayName, ocfg).commit();
		store.put(new OverlayNavigationOpenerActionItem(
				config.actionItemsPrefix + id, 
				vocabulary.getWord(ocfg.wordTag).toUpperCase(), 
				overlayName, 
				ocfg.analyticTag.toLowerCase(), 
				navigationManager,
				"","","",""));
	}
	
	private void registerActionItemIcon(Bitmap obj, String overlayName , OverlayExternalHtmlConfig ocfg, int id){
		// The bitmap is filed as MenuIconResource metadata under the same key that the action item
		// gets in registerActionItemText.
		actions.put(config.actionItemsPrefix + id, "MenuIconResource", obj);
		registerActionItemText(id, ocfg, overlayName);
	}

	@Override
	public void dispose() {}
}
