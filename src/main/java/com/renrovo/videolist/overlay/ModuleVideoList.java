/*
 * Registers the video-list overlay factory with the injector, then builds one overlay and one
 * navigation action item for each videolist settings entry. The settings list is pulled when
 * injection completes in created(), and initUI walks it by index, so created must run before
 * initUI. The index i links three things: the overlay name "overlay.videolist.<i>", the action
 * item id (actionItemsPrefix + i) and the id stored in the overlay config. The view model later
 * compares prefix + id against overlay status values, so these three must stay in step.
 */
package com.renrovo.videolist.overlay;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideolistSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

public class ModuleVideoList implements IModule {
    @IInjector.Inject
    private ModuleVideoListConfig config;
    @IInjector.Inject
    private IOverlayManager manager;
    @IInjector.Inject
    private IActionItemStore store;
    @IInjector.Inject
    private IVocabulary vocabulary;
    @IInjector.Inject
    private IProductLogger divalogger;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IPathComposer pathComposer;
    @IInjector.Inject
    private IOverlayNavigationManager navigationManager;

    /**
     * Filled by created(); initUI reads it by position, so it must be set before initUI runs.
     */
    private List<VideolistSettings> moduleTdmfVideoListSettings;

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IOverlayManager.IOverlayFactory.class)
                .to(OverlayVideoListFactory.class)
                .asSingleton();
    }

    @IInjector.InjectCompleted
    protected void created() {
        moduleTdmfVideoListSettings = settings.pullList(VideolistSettings.class);
    }

    @Override
    public void preInit() {

    }

    @Override
    public void initUI() {
        for (int i = 0; i < moduleTdmfVideoListSettings.size(); i++) {
            VideolistSettings sett = moduleTdmfVideoListSettings.get(i);
            // The index becomes the overlay config id. With prefix "vl" and i = 2, the action item
            // below gets id "vl2", which is the status value the view model waits for.
            OverlayVideoListConfig ocfg = overlayConfigFromSettings(sett, i);
            String overlayName = "overlay.videolist." + i;
            manager.begin()
                    .create(overlayName, ocfg)
                    .commit();

            // The label is the vocabulary word for the entry's wordTag in upper case, and the
            // analytic tag is lower-cased. The four colours are passed through the path composer
            // before they reach the item.
            store.put(new OverlayNavigationOpenerActionItem(config.actionItemsPrefix + i, vocabulary.getWord(ocfg.wordTag).toUpperCase(),
                                overlayName, ocfg.analyticTag.toLowerCase(), navigationManager,
                                pathComposer.compose(sett.upTextColor), pathComposer.compose(sett.overTextColor), pathComposer.compose(sett.upColor), pathComposer.compose(sett.overColor)));
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void dispose() {

    }

    // PRIVATE UTILITY METHODS
    private OverlayVideoListConfig overlayConfigFromSettings(VideolistSettings settings, int id) {
        // Location and animation come from the module config and are shared by every overlay; all
        // other values come from this settings entry.
        return new OverlayVideoListConfig(config.overlayLocation, config.overlayAnimation, settings.url,
                settings.wordTag, settings.behavior, settings.behaviorAnalytic, settings.feedFormat, settings.analyticTag, id, settings.pollingInterval);
    }
}
