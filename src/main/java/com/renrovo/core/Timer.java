/*
 * Reschedules itself on the UI thread every period and, unless all players are stopped, reports
 * the viewing time gathered since the previous report. lastTimeMillis holds the total viewing time
 * at the last report; it is shared through the getter and setter, and report() subtracts it from
 * the collector's current total.
 */
package com.renrovo.core;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.ICollectorEventsVideo;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.SingletonDiva;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.interfaces.ITimer;

import java.util.concurrent.TimeUnit;

/**
 * The periodic playback-info event of the player: every period (while the player is not stopped
 * with the whole app) it reports the viewing time since the last report as video_last_time_view,
 * as the player does when a video closes.
 */
public class Timer implements ITimer, IDisposable {
    @IInjector.Inject private ICollectorEventsVideo collectorEventsVideo;
    @IInjector.Inject private IAnalyticsEventTracker tracker;

    private int lastTimeMillis;
    private IDisposable next;

    @Override
    public synchronized int getLastTimeMillis() {
        return lastTimeMillis;
    }

    @Override
    public synchronized void setLastTimeMillis(int value) {
        lastTimeMillis = value;
    }

    @Override
    public synchronized void start(final int periodMillis) {
        // Cancelling the pending run first keeps a single chain; while all players are stopped the
        // chain keeps rescheduling without reporting.
        stop();
        next = UiThreadScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                if (!SingletonDiva.isStopAll())
                    report();
                // Rescheduling from inside the run keeps the chain going, and stop() ends it by
                // disposing the pending handle.
                start(periodMillis);
            }
        }, periodMillis, TimeUnit.MILLISECONDS);
    }

    private void report() {
        // Example: a total of "45000" with lastTimeMillis 30000 reports 15000 and stores 45000; a
        // missing or non-numeric total makes parseInt throw NumberFormatException.
        int totalTimeView = Integer.parseInt(collectorEventsVideo.getEventVideoArguments().get("video_total_time_view"));
        int lastTimeView = totalTimeView - getLastTimeMillis();
        setLastTimeMillis(totalTimeView);
        collectorEventsVideo.updateEventVideoArguments("video_last_time_view", Integer.toString(lastTimeView));
        tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoPlaybackInfo(collectorEventsVideo.getEventVideoArguments(), false)));
        // The added value is removed right after tracking, so the argument map holds
        // video_last_time_view only while this event is built.
        collectorEventsVideo.getEventVideoArguments().remove("video_last_time_view");
    }

    @Override
    public synchronized void stop() {
        if (next != null) {
            next.dispose();
            next = null;
        }
    }

    @Override
    public void dispose() {
        stop();
    }
}
