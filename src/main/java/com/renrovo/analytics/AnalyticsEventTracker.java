/*
 * Completes analytics events and passes them on. track adds the arguments an event lacks, first
 * the generic ones and then the video ones, logs the event, passes it to each registered tracker,
 * and finally notifies the observers of the shared Observable with the original payload. created
 * subscribes to the video data stream, so compose can resolve paths against the current video;
 * dispose ends that subscription.
 */
package com.renrovo.analytics;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.path.IPathComposer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tracker of the player session: each event gets the shared arguments it does not carry
 * itself (the generic ones of the current video, then the running video arguments), is written to
 * the product log under "analytics", goes to the trackers of the settings' tracking list, and on
 * to the observers of AnalyticTrackObservableObject (the app's heartbeat tracker).
 */
public class AnalyticsEventTracker implements IAnalyticsEventTracker, IDisposable {
    /**
     * Matches a name wrapped in braces that contains no braces itself; group 1 is the name, so
     * {video_id} gives video_id.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");

    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject private ICollectorEventsVideo collectorEventsVideo;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IObservable<VideoData> videoDatas;

    /**
     * Keeps insertion order. addMissing holds its lock while iterating, as synchronizedMap
     * requires.
     */
    private final Map<String, String> genericArguments = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /**
     * Copy-on-write, so a tracker can be added while another thread iterates in track.
     */
    private final List<ITracker> trackers = new CopyOnWriteArrayList<ITracker>();
    /**
     * Written by the video data subscription and read by compose on other threads; null until the
     * first video data arrives.
     */
    private volatile VideoData videoData;
    private IDisposable videoDataSubscription;

    @IInjector.InjectCompleted
    protected void created() {
        videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(VideoData vd) {
                videoData = vd;
            }
        });
    }

    @Override
    public void track(AnalyticsPayload payload) {
        AnalyticsEvent event = payload.getAnalyticsEvent();
        // Existing arguments are never overwritten. Generic arguments go in first, so for a key
        // present in both maps the generic value is kept.
        addMissing(event, genericArguments);
        addMissing(event, collectorEventsVideo.getEventVideoArguments());
        logger.deliverLog(LoggingLevel.STANDARD, event.getType() + " " + event.eventArguments, "info", "analytics");
        for (ITracker tracker : trackers)
            tracker.track(event);
        AnalyticTrackObservableObject observable = AnalyticTrackObservableObject.getInstance();
        // one event per change, also when events come from several threads
        synchronized (observable) {
            observable.setChanged();
            observable.notifyObservers(payload);
        }
    }

    /**
     * Changes the event's own map. The lock on the argument map is held so that a concurrent put
     * cannot break the iteration.
     */
    private static void addMissing(AnalyticsEvent event, Map<String, String> arguments) {
        synchronized (arguments) {
            for (Map.Entry<String, String> argument : arguments.entrySet())
                if (!event.eventArguments.containsKey(argument.getKey()))
                    event.eventArguments.put(argument.getKey(), argument.getValue());
        }
    }

    @Override
    public void stopSession() {
        logger.deliverLog(LoggingLevel.STANDARD, "session stopped", "info", "analytics");
    }

    @Override
    public void setGenerigArgument(String key, String value) {
        genericArguments.put(key, value);
    }

    @Override
    public void addTracker(ITracker tracker) {
        trackers.add(tracker);
    }

    @Override
    public String compose(String template, AnalyticsEvent event) {
        Matcher m = TOKEN.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = event.getEventArgumentsEntry(m.group(1));
            // A token with no matching argument stays as written, so the path composer can still
            // resolve it. quoteReplacement keeps dollar signs and backslashes in values literal.
            // Example: "{a}/{v.title}" with a=1 and no v.title argument becomes "1/{v.title}"
            // before it is composed.
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(sb);
        return pathComposer.compose(sb.toString(), videoData);
    }

    @Override
    public void dispose() {
        if (videoDataSubscription != null) {
            videoDataSubscription.dispose();
            videoDataSubscription = null;
        }
    }
}
