/*
 * Keeps at most one entitlement session, the one for openVideo; protect, close and heartbeat are
 * synchronized on this object. protect opens the session the first time a video is used, starts
 * the heartbeat chain and returns the address to play. Heartbeats are timed on the UI scheduler
 * but sent from the thread pool, and a refused beat ends the session and stops playback. close is
 * reached from protect, from the lifecycle listener and from dispose. It cancels the chain and
 * sends the close call in the background.
 */
package com.renrovo.entitlement.embedded;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.settings.ISettingsProvider;

import org.joda.time.Instant;

import java.util.concurrent.TimeUnit;

/**
 * Embedded entitlement: the entitlement session of the video the player opens, when the
 * entitlementCheck section enables it. The protection provider asks it for the address to play
 * (open, then token); while the session is open it sends a heartbeat every period (the one the
 * open call names, else heartbeatInterval), and it closes the session when the player is left or
 * another video is opened. A call whose path is empty is skipped. A refused open or token call
 * gives "" (the video is not played); a refused heartbeat stops the playback with its failure.
 */
public class ModuleEmbeddedEntitlement implements IModule {

    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IEmbeddedEntitlementRequestManager requestManager;
    @IInjector.Inject
    private IFailureManager failureManager;
    @IInjector.Inject
    private IAnalyticsEventTracker tracker;
    @IInjector.Inject
    private ILifeCycleManager lifeCycleManager;
    @IInjector.Inject
    private IProductLogger logger;
    @IInjector.Inject
    private ITimeParser timeParser;
    @IInjector.Inject
    private IDivaPlayerControl<Instant> player;

    /**
     * Pulled in preInit, so it is set before protect, close or any heartbeat reads it.
     */
    private EmbeddedEntitlementSettings entitlementSettings;
    /** The video whose session is open, and the address its open call gave. */
    private VideoData openVideo;
    private String contentUrl;
    /**
     * The handle of the pending beat. Disposing it stops the whole chain, because each beat arms
     * the next one before anything else runs.
     */
    private IDisposable nextHeartbeat;

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IEmbeddedEntitlementRequestManager.class).to(EmbeddedEntitlementRequestManager.class).asSingleton();
    }

    @Override
    public void preInit() {
        entitlementSettings = settings.pull(EmbeddedEntitlementSettings.class);
        lifeCycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
            @Override
            public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State newState) {
                // Leaving the player or destroying it ends the session, so no heartbeats keep
                // running and the service receives its close call.
                if (newState == ILifeCycleManager.State.ExitFromDiva || newState == ILifeCycleManager.State.Destroyed)
                    close();
            }
        });
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
        // When no session is open, close only clears an absent heartbeat, so calling it again
        // after the lifecycle listener has already run changes nothing.
        close();
    }

    /**
     * The address to play for the video: its source, or the one the service gives. "" when the
     * service refuses; "tokenFail..." when the token call failed and may be tried again.
     */
    public synchronized String protect(VideoData video) {
        // A different video id ends the current session first: moving from A to B closes A and
        // then opens B. The same id reuses the open session without a new open call.
        if (openVideo != null && !openVideo.videoid.equals(video.videoid))
            close();
        String source = video.videosource;
        // Without an entitlement call path the session is never opened, so no heartbeat or close
        // call follows, and the video's own source is used.
        if (openVideo == null && !entitlementSettings.entitlementCallPath.equals("")) {
            EmbeddedEntitlementResult open = requestManager.open(video, user());
            if (!open.success) {
                refused(open.failure);
                // The session stays closed, so the next protect call tries the open call again.
                return "";
            }
            openVideo = video;
            contentUrl = open.contentUrl;
            // heartBeatTime is 0 when the service names no period, and scheduleHeartbeat then
            // falls back to the settings.
            scheduleHeartbeat(open.heartBeatTime);
        }
        // An open session whose address is empty keeps the video's own source.
        if (openVideo != null && !contentUrl.equals(""))
            source = contentUrl;
        if (!entitlementSettings.processingUrlCallPath.equals("")) {
            // The token call reads the source from the video, so the source is written into the
            // caller's VideoData first, which changes that object.
            video.videosource = source;
            EmbeddedEntitlementResult token = requestManager.token(video, user());
            // tokenFail is checked before success, because a token failure also has success false
            // but must not count as a refusal. In that case the result is "tokenFail " followed by
            // the failure message.
            if (token.tokenFail) {
                logger.deliverLog(LoggingLevel.STANDARD, "Entitlement: " + token.failure + ", trying again", "warning", "ENTITLEMENT");
                return "tokenFail " + token.failure.getMessage();
            }
            if (!token.success) {
                refused(token.failure);
                return "";
            }
            source = token.contentUrl;
        }
        return source;
    }

    /** Ends the open session, if any: no more heartbeats, and the close call. */
    public synchronized void close() {
        // Beats stop before the session is dropped, and a beat already queued on the pool finds
        // openVideo null and returns without sending.
        stopHeartbeat();
        // The video and user are captured first because the close call runs later on a pool
        // thread. By then openVideo is cleared and may already hold another video.
        final VideoData video = openVideo;
        openVideo = null;
        if (video != null && !entitlementSettings.closeVideoCallPath.equals("")) {
            final String user = user();
            ThreadPoolScheduler.instance.schedule(new Runnable() {
                @Override
                public void run() {
                    requestManager.close(video, user);
                }
            });
        }
    }

    private String user() {
        return entitlementSettings.entitlementSessionCredentials;
    }

    /** The period is the open call's (seconds) when it names one, else heartbeatInterval. */
    private void scheduleHeartbeat(int heartBeatTime) {
        // Without a heartbeat path no chain is started, and stopHeartbeat later has nothing to
        // cancel.
        if (entitlementSettings.heartBeatCallPath.equals(""))
            return;
        long periodMillis;
        // Example: heartBeatTime 30 gives 30000 ms. A value of 0 falls back to the
        // heartbeatInterval text, and a text the parser rejects gives 300000 ms.
        if (heartBeatTime > 0) {
            periodMillis = TimeUnit.SECONDS.toMillis(heartBeatTime);
        } else {
            try {
                periodMillis = timeParser.parseTime(entitlementSettings.heartbeatInterval, false);
            } catch (IllegalArgumentException e) {
                periodMillis = TimeUnit.MINUTES.toMillis(5);
            }
        }
        // Beats are at least one second apart, so a zero or tiny period cannot make the chain fire
        // back to back.
        heartbeatIn(Math.max(periodMillis, 1000));
    }

    /** Each beat arms the next one first, so the beats keep their period whatever a call takes. */
    private void heartbeatIn(final long period) {
        // Each beat replaces nextHeartbeat with the handle of the next beat, so the field holds
        // the beat that is still pending.
        nextHeartbeat = UiThreadScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                heartbeatIn(period);
                // The network call goes to the thread pool, so the UI thread only does the timing
                // of the beats.
                ThreadPoolScheduler.instance.schedule(new Runnable() {
                    @Override
                    public void run() {
                        heartbeat();
                    }
                });
            }
        }, period, TimeUnit.MILLISECONDS);
    }

    private synchronized void heartbeat() {
        VideoData video = openVideo;
        // A beat that runs after close finds no session and sends nothing.
        if (video == null)
            return;
        EmbeddedEntitlementResult result = requestManager.heartbeat(video, user());
        // A successful beat leaves the session as it is.
        if (openVideo != video || result.success)
            return;
        // The session is over: the next play opens it again.
        stopHeartbeat();
        openVideo = null;
        refused(result.failure);
        // The failure goes both to the analytics error, through refused, and to the failure
        // manager. The playback is then ended on the UI thread.
        failureManager.sendFailure(result.failure);
        UiThreadScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                player.endPlay();
            }
        });
    }

    private void stopHeartbeat() {
        // The handle is cleared after it is disposed, so repeated calls do nothing.
        if (nextHeartbeat != null) {
            nextHeartbeat.dispose();
            nextHeartbeat = null;
        }
    }

    private void refused(EmbeddedEntitlementFailure failure) {
        logger.deliverLog(LoggingLevel.STANDARD, "Entitlement: " + failure, "error", "ENTITLEMENT");
        // The error event carries the failure code as text, so 21 becomes "21", together with the
        // flag false.
        tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsEntitlementError(Integer.toString(failure.code), false)));
    }
}
