/*
 * Analytics tracker that turns player events into labels, dimensions and metrics through a mapping
 * configuration, then logs the result. init finds the first tracking item of its type, starts
 * reading the configuration on a background thread, and registers with the event tracker. track
 * waits for that read, looks up the mapper for the event's type, and fills every value with
 * tracker.compose. Without a setting2 address the module only logs and does not register.
 */
package com.renrovo.diva.comscore;

import com.renrovo.analytics.AnalyticsEvent;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.generic.GenericMapper;
import com.renrovo.analytics.generic.ITranslator;
import com.renrovo.analytics.generic.TranslatorParser;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.TrackingSettings;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * comScore tracking, for the "comscore" item of the settings' tracking list. Its events are
 * translated with the generic mapping read from the tracking configuration at setting2. The
 * comScore SDK is outside this build, so there is no tracker to start: the module tells so when
 * the item is there, and logs each translated call instead of sending it.
 */
public class ModuleComscore implements IModule, IAnalyticsEventTracker.ITracker {
    /**
     * Compared exactly, including case, with each tracking item's type.
     */
    public static final String TRACKING_TYPE = "comscore";

    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IProductLogger logger;
    @IInjector.Inject
    private IAnalyticsEventTracker tracker;

    /**
     * Set in init just before addTracker, the only place this module registers itself. A future is
     * kept so that init does not wait for the download.
     */
    private Future<ITranslator> translator;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
        // Only the first matching item counts; the return ends the loop there.
        for (TrackingSettings tracking : settings.pullList(TrackingSettings.class)) {
            if (tracking.type.equals(TRACKING_TYPE)) {
                logger.deliverLog(LoggingLevel.DETAILED, "No comScore tracker in this build: its events are not sent", "info", "tracking");
                if (!tracking.setting2.equals("")) {
                    translator = load(tracking.setting2);
                    tracker.addTracker(this);
                }
                return;
            }
        }
    }

    /**
     * Reads the tracking configuration off the UI thread; a failed read leaves no mapping.
     */
    private Future<ITranslator> load(final String url) {
        // A new single-thread executor for each load. shutdown right after submit lets the thread
        // end once the read finishes, while the future stays readable.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ITranslator> result = executor.submit(new Callable<ITranslator>() {
            @Override
            public ITranslator call() {
                // A new HTTP client with its own default timeouts, separate from any other client.
                Exceptional<String> content = new HttpTextProvider().getContent(url);
                if (!content.hasValue()) {
                    logger.deliverLog(LoggingLevel.STANDARD,
                            "Settings file: Error accessing the configuration file path '" + url
                            + "'. Tracking provider: comScore, configuration section: tracking, parameter in items: setting2.",
                            "error", "tracking");
                    // Null is the "no mapping" result that track treats as "track nothing".
                    return null;
                }
                return new TranslatorParser(logger).parse(content.value());
            }
        });
        executor.shutdown();
        return result;
    }

    /**
     * Blocks until the mapping is read; a type the mapping does not name is not tracked.
     */
    @Override
    public void track(AnalyticsEvent event) {
        ITranslator mapping;
        try {
            // get blocks the thread that calls track until the read finishes. A failed read or an
            // interrupt drops the event without any log.
            mapping = translator.get();
        } catch (Exception e) {
            return;
        }
        // For example, an event type with no mapper, or any event after a failed read, produces no
        // log line.
        GenericMapper mapper = mapping == null ? null : mapping.getMapper(event.getType());
        if (mapper == null)
            return;
        // LinkedHashMap keeps the mapping's parameter order in the log. The TreeMaps below sort
        // dimensions and metrics by index, so keys 3 and 1 are logged as {1=…, 3=…}.
        Map<String, String> labels = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> param : mapper.getParamMappings().entrySet())
            labels.put(param.getKey(), tracker.compose(param.getValue(), event));
        Map<Integer, String> dimensions = new TreeMap<Integer, String>();
        for (Map.Entry<Integer, String> dimension : mapper.getDimensions().entrySet())
            dimensions.put(dimension.getKey(), tracker.compose(dimension.getValue(), event));
        Map<Integer, String> metrics = new TreeMap<Integer, String>();
        for (Map.Entry<Integer, String> metric : mapper.getMetrics().entrySet())
            metrics.put(metric.getKey(), tracker.compose(metric.getValue(), event));
        logger.deliverLog(LoggingLevel.STANDARD, "not sent (no comScore SDK): " + event.getType() + " " + labels
                + " dimensions " + dimensions + " metrics " + metrics, "info", "comscore");
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
