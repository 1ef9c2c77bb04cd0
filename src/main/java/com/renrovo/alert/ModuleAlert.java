/*
 * Polls the alerts feed and shows alerts not seen before. initUI reads the alert and push engine
 * settings, and stops with a warning when the push engine URL or the collection name is empty.
 * Otherwise it builds the feed URL, creates the overlay bound to the shared AlertViewModel, and
 * starts a timer on the thread pool. Each tick runs newestUnseen, drops ticks that found nothing
 * new, and on the UI thread sets the alert on the view model and shows the overlay. dispose stops
 * the timer and releases the HTTP provider.
 */
package com.renrovo.alert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.PushEngineProxy;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.path.IPathComposer;
import com.renrovo.settings.AlertsSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Live alerts in the player. When the settings enable alerts, the alerts feed is read every
 * PushEngineSettings.pollMilliseconds from configUrl/scope/collection.json (the push engine's
 * address, the alerts' scope composed by the path composer and their collection name): a JSON
 * object whose array under the collection name holds the alerts. The newest alert the player has
 * not seen yet shows in the alert overlay, whose Watch runs the config's command with it.
 */
public class ModuleAlert implements IModule {
    public static final String OVERLAY_NAME = "overlay.alert";
    /**
     * Lower bound for the poll period: a pollMilliseconds of 0 or 200 still polls once per second,
     * while 5000 polls every five seconds.
     */
    private static final int MIN_POLLING_INTERVAL = 1000;

    @IInjector.Inject private ModuleAlertConfig config;
    @IInjector.Inject private IOverlayManager manager;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject private AlertViewModel viewModel;

    /**
     * Ids already read from the feed. Only newestUnseen fills it and nothing empties it, so each
     * Id shows at most once per module instance.
     */
    private final Set<String> seen = new HashSet<String>();
    private static final Gson gson = new Gson();
    private final HttpTextProvider provider = new HttpTextProvider();
    private IDisposable pollSubscription;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        AlertsSettings alertsSettings = settings.pull(AlertsSettings.class);
        PushEngineSettings pushEngineSettings = settings.pull(PushEngineSettings.class);
        if (!alertsSettings.enabled)
            return;
        if (pushEngineSettings.configUrl == null || pushEngineSettings.configUrl.equals("") || alertsSettings.collectionName.equals("")) {
            logger.deliverLog(LoggingLevel.STANDARD, "Alerts are enabled but there is no push engine configPath or collection name: alerts are off", "warning", "alerts");
            return;
        }
        final String collection = alertsSettings.collectionName;
        // Example: a composed push engine address P, scope S and collection alerts give
        // P/S/alerts.json. Only the address and the scope go through the path composer; the
        // collection name is used as written.
        final String url = pathComposer.compose(pushEngineSettings.configUrl) + "/" + pathComposer.compose(alertsSettings.scopeName) + "/" + collection + ".json";

        // The overlay must exist before the first poll can show it, so it is created once here,
        // bound to the injected view model.
        manager.begin().create(OVERLAY_NAME, new ViewModelOverlayConfig(config.location, config.animation, config.layoutResId, viewModel)).commit();

        // Each fetch waits at most 15 seconds to connect and 15 seconds to read, on the polling
        // thread.
        provider.setConnectionTimeout(15000);
        provider.setReadTimeout(15000);
        pollSubscription = Observables
                .every(Math.max(pushEngineSettings.pollMilliseconds, MIN_POLLING_INTERVAL), TimeUnit.MILLISECONDS, ThreadPoolScheduler.instance)
                .select(new Func<Long, Alerts>() {
                    @Override
                    public Alerts invoke(Long tick) {
                        return newestUnseen(url, collection);
                    }
                })
                .where(new Func<Alerts, Boolean>() {
                    @Override
                    public Boolean invoke(Alerts alert) {
                        // A tick with nothing new yields null, which is dropped here, so the UI
                        // thread only receives real alerts.
                        return alert != null;
                    }
                })
                .observeOn(UiThreadScheduler.instance)
                .subscribe(new Observer<Alerts>() {
                    @Override
                    public void onNext(Alerts alert) {
                        // The alert is set before the overlay is shown, so the overlay appears
                        // with the new content; a newer alert replaces one still on screen.
                        viewModel.setAlert(alert);
                        manager.begin().show(OVERLAY_NAME).commit();
                    }
                });
    }

    /**
     * The last alert of the feed that has not been seen, or null; every alert read is then seen.
     */
    private Alerts newestUnseen(String url, String collection) {
        // A null root, or a missing or non-array entry under the collection name, means no alert
        // on this tick.
        JsonObject root = PushEngineProxy.readFeed(provider.getContent(url), url, logger, "Alerts", "alerts");
        JsonElement list = root == null ? null : root.get(collection);
        if (list == null || !list.isJsonArray())
            return null;
        Alerts newest = null;
        try {
            for (JsonElement element : list.getAsJsonArray()) {
                Alerts alert = gson.fromJson(element, Alerts.class);
                // seen.add returns false for a known Id, so only first sightings count, and the
                // last new alert in array order wins. Example: for a feed [a, b, c] with a already
                // seen, this returns c and marks b and c as seen, so b is never shown. Entries
                // that parse to null or have a null body are skipped and not marked.
                if (alert != null && alert.Body != null && seen.add(alert.Id))
                    newest = alert;
            }
        } catch (JsonParseException e) {
            // A malformed element ends the loop. Alerts marked before it stay seen, and the newest
            // new alert found so far is still returned.
            logger.deliverLog(LoggingLevel.STANDARD, "Alerts feed unreadable: " + url + " " + e.getMessage(), "error", "alerts");
        }
        return newest;
    }

    @Override
    public void dispose() {
        // Works whether or not initUI started polling; clearing the field makes a second call skip
        // the subscription.
        if (pollSubscription != null)
            pollSubscription.dispose();
        pollSubscription = null;
        provider.dispose();
    }
}
