/*
 * Wires the HTML data overlay into the player. initUI creates the overlay around the injected
 * HtmlDataViewModel and subscribes to video data. Each valid video yields a feed url, and
 * startPolling replaces any earlier poll with one that reads the feed through newest on a pool
 * thread, drops repeats, and on the UI thread loads the page into the view model and puts the menu
 * item. The pool thread and the UI thread share feedUrl, shown and poll, and startPolling and
 * dispose guard poll with the instance lock.
 */
package com.renrovo.overlay.html;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.PushEngineProxy;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.overlays.data.HtmlOverlayData;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.OverlaySettings;
import com.renrovo.settings.PushEngineSettings;

import java.util.concurrent.TimeUnit;

/**
 * HTML overlays of the player. It binds the interpreter of the commands their pages send
 * (IHtmlCommandInterpreter, which runs the config's open-video-link command), and shows the HTML
 * data overlay: the data overlays feed of the video (configUrl/overlayScope/overlayCollection.json
 * of the push engine settings, composed with the video data; a JSON object whose array under the
 * collection name holds HtmlOverlayData entries) is read every pollMilliseconds, and its newest
 * entry of the settings' default track is the page of the overlay, opened from the menu item
 * "leftmenu.html" titled as the entry.
 */
public class ModuleHtml implements IModule {
    public static final String OVERLAY_NAME = "overlay.html";
    public static final String ACTION_ITEM_NAME = "leftmenu.html";
    /**
     * Lower bound for the poll interval in milliseconds, whatever the settings say.
     */
    private static final int MIN_POLLING_INTERVAL = 1000;

    @IInjector.Inject private ModuleHtmlConfig config;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IObservable<VideoData> videoDatas;
    @IInjector.Inject private IOverlayManager manager;
    @IInjector.Inject private IOverlayNavigationManager navigationManager;
    @IInjector.Inject private IActionItemStore store;
    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject private HtmlDataViewModel viewModel;

    private static final Gson gson = new Gson();
    private final HttpTextProvider provider = new HttpTextProvider();
    private PushEngineSettings pushEngineSettings;
    private OverlaySettings overlaySettings;
    private IDisposable videoDataSubscription;
    private IDisposable poll;
    private String feedUrl = "";
    /**
     * Id plus HTML of the entry last handed on; newest compares against it to skip repeats.
     */
    private String shown = "";

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IHtmlCommandInterpreter.class)
                .to(HtmlCommandInterpreter.class)
                .asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        pushEngineSettings = settings.pull(PushEngineSettings.class);
        overlaySettings = settings.pull(OverlaySettings.class);
        // Without a feed location the module stops here: there is no overlay, no subscription, and
        // nothing for dispose to release besides the provider.
        if (pushEngineSettings.configUrl == null || pushEngineSettings.configUrl.equals("") || pushEngineSettings.overlayCollectionName.equals(""))
            return;

        manager.begin().create(OVERLAY_NAME, new ViewModelOverlayConfig("TopRight", "scroll", config.layoutResId, viewModel)).commit();
        provider.setConnectionTimeout(15000);
        provider.setReadTimeout(15000);
        videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData videoData) {
                // Empty and Invalid are compared by identity with the shared sentinel instances;
                // they, and null, leave any running poll untouched.
                if (videoData != null && videoData != VideoData.Empty && videoData != VideoData.Invalid)
                    startPolling(pathComposer.compose(pushEngineSettings.configUrl, videoData) + "/"
                            + pathComposer.compose(pushEngineSettings.overlayScopeName, videoData) + "/"
                            + pushEngineSettings.overlayCollectionName + ".json");
            }
        });
    }

    private synchronized void startPolling(final String url) {
        // The same url from a repeated video update keeps the running poll instead of restarting
        // its timer.
        if (url.equals(feedUrl))
            return;
        feedUrl = url;
        // The earlier poll is disposed before the new one is assigned, so only one feed is polled
        // at a time.
        if (poll != null)
            poll.dispose();
        // With a pollMilliseconds of 500 the interval is raised to 1000 ms, while 5000 stays 5000.
        poll = Observables
                .every(Math.max(pushEngineSettings.pollMilliseconds, MIN_POLLING_INTERVAL), TimeUnit.MILLISECONDS, ThreadPoolScheduler.instance)
                .select(new Func<Long, HtmlOverlayData>() {
                    @Override
                    public HtmlOverlayData invoke(Long tick) {
                        return newest(url);
                    }
                })
                .where(new Func<HtmlOverlayData, Boolean>() {
                    @Override
                    public Boolean invoke(HtmlOverlayData data) {
                        // Null means no feed, no matching entry or a repeat, so the UI step only
                        // sees new entries.
                        return data != null;
                    }
                })
                .observeOn(UiThreadScheduler.instance)
                .subscribe(new Observer<HtmlOverlayData>() {
                    @Override
                    public void onNext(HtmlOverlayData data) {
                        viewModel.setContent(data, pathComposer.compose(overlaySettings.overlayDataFolderUrl));
                        // The menu item is put again for each new entry, titled with that entry's
                        // upper-cased Title.
                        store.put(new OverlayNavigationOpenerActionItem(ACTION_ITEM_NAME, data.Title.toUpperCase(), OVERLAY_NAME,
                                "html", navigationManager, "", "", "", ""));
                    }
                });
    }

    /**
     * The last entry of the feed for the default track when it is not the one shown, else null.
     */
    private HtmlOverlayData newest(String url) {
        // A null root, or a missing or non-array collection, means there is nothing to show.
        JsonObject root = PushEngineProxy.readFeed(provider.getContent(url), url, logger, "Data overlays", "data overlays");
        JsonElement list = root == null ? null : root.get(pushEngineSettings.overlayCollectionName);
        if (list == null || !list.isJsonArray())
            return null;
        HtmlOverlayData newest = null;
        try {
            // Entries are scanned in feed order and the last one on the default track wins: with
            // the tracks "main", "alt" and "MAIN" and a defaultTrack of "main", the third is
            // taken.
            for (JsonElement element : list.getAsJsonArray()) {
                HtmlOverlayData data = gson.fromJson(element, HtmlOverlayData.class);
                if (data != null && data.Track.equalsIgnoreCase(overlaySettings.defaultTrack))
                    newest = data;
            }
        } catch (JsonParseException e) {
            // One malformed entry discards the whole read for this tick, and the next tick tries
            // again.
            logger.deliverLog(LoggingLevel.STANDARD, "Data overlays feed unreadable: " + url + " " + e.getMessage(), "error", "data overlays");
            return null;
        }
        // shown is not reset when the feed url changes, so an entry equal to the last one shown is
        // skipped even on a new video's feed.
        if (newest == null || (newest.Id + newest.Html).equals(shown))
            return null;
        shown = newest.Id + newest.Html;
        return newest;
    }

    @Override
    public void dispose() {
        // The video subscription is disposed first so that no new poll can start, and then the
        // poll is disposed under the same lock that startPolling uses.
        if (videoDataSubscription != null)
            videoDataSubscription.dispose();
        synchronized (this) {
            if (poll != null)
                poll.dispose();
            poll = null;
        }
        provider.dispose();
    }
}
