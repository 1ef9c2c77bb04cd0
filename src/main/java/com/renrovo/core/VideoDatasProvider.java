/*
 * Feeds one VideoData stream from a polling loop on the shared thread pool.
 * restartDownloadVideoData moves the round on through stop, clears the last value and the report
 * flag, and schedules download at once. Each download fetches and parses without the lock, then
 * under the lock checks its round, sorts the result into a failure or a publication, and schedules
 * itself again with the same round, so an older chain dies as soon as the round moves on. created
 * must have run first, because it builds the parser and sets the HTTP timeouts. A Destroyed
 * lifecycle state stops the loop, and dispose also ends the stream.
 */
package com.renrovo.core;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.interactive.VideoDataXmlParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideoDataSettings;

import java.util.concurrent.TimeUnit;

/**
 * The video data of the player: downloads the document at the videoData path of the settings
 * (its tokens, such as {V.ID}, filled by the path composer), then again every polling interval,
 * and publishes each VideoData that differs from the last one. Subscribers get the latest at
 * once. A document that cannot be had, read, or that has an unknown asset state, is a failure;
 * before any good document it is a severe one, the user is told once and polling goes on.
 */
public class VideoDatasProvider implements IVideoDatasProvider, IObservable<VideoData>, IDisposable {
    /**
     * Set once in created as both the connection and the read timeout of the shared HTTP client.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    /**
     * Used when the polling setting is neither a plain number nor a time text the time parser
     * accepts.
     */
    private static final long DEFAULT_POLL_MILLIS = 30000;

    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IPathComposer pathComposer;
    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject private IFailureManager failureManager;
    /**
     * May be null: created passes no supported formats to the parser in that case, and failed
     * skips the player notification.
     */
    @IInjector.Inject private IMediaPlayerFactory factory;
    @IInjector.Inject private ITimeParser timeParser;
    /**
     * May be null, and then only dispose stops the polling.
     */
    @IInjector.Inject private ILifeCycleManager lifeCycleManager;

    /**
     * Buffer of one: a late subscriber gets only the newest published VideoData, and nothing at
     * all before the first publication.
     */
    private final ReplaySubject<VideoData> videoDatas = new ReplaySubject<VideoData>(1);
    private final HttpTextProvider http = new HttpTextProvider();
    /**
     * Built in created, so a download that ran before injection completed would find it null.
     */
    private VideoDataXmlParser parser;

    /** Counts the restarts; a download of an older round publishes nothing. */
    private int round;
    /**
     * Handle of the pending scheduled download, either the first or the next poll. Disposing it
     * cannot stop a download that is already running; the round check handles that case.
     */
    private IDisposable nextDownload;
    /**
     * Last VideoData published in this round, and null before the first good document. It decides
     * whether failures are reported to the user, and equal documents are not published again.
     */
    private VideoData last;
    /**
     * Allows only one user-facing failure report per round.
     */
    private boolean failureReported;

    @IInjector.InjectCompleted
    protected void created() {
        http.setConnectionTimeout(TIMEOUT_MILLIS);
        http.setReadTimeout(TIMEOUT_MILLIS);
        // The supported formats come from the factory, or null when no factory is injected.
        parser = new VideoDataXmlParser(logger, factory != null ? factory.getSupportVideoFormat() : null);
        if (lifeCycleManager != null) {
            lifeCycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
                @Override
                public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State newState) {
                    // Destroyed only stops the polling; the stream stays open until dispose.
                    if (newState == ILifeCycleManager.State.Destroyed)
                        stop();
                }
            });
        }
    }

    @Override
    public IDisposable subscribe(IObserver<VideoData> observer) {
        // A new observer receives the latest VideoData at once, if one has been published.
        return videoDatas.subscribe(observer);
    }

    @Override
    public void restartDownloadVideoData() {
        final int thisRound;
        // The lock makes the stop, the reset and the scheduling one step relative to a download
        // finishing under the same lock.
        synchronized (this) {
            // stop increments the round. For example, if a round-4 download is in flight when the
            // round becomes 5, that download sees 4 != 5 and returns without publishing or
            // rescheduling.
            stop();
            thisRound = round;
            // Clearing the last value means the first good document after a restart is published
            // even if it equals the previous one, and failures count as "before the first" again.
            last = null;
            failureReported = false;
            nextDownload = ThreadPoolScheduler.instance.schedule(new Runnable() {
                @Override
                public void run() {
                    download(thisRound);
                }
            });
        }
    }

    /**
     * Reentrant with the caller's lock in restartDownloadVideoData; it is also called from the
     * lifecycle listener and from dispose.
     */
    private synchronized void stop() {
        round++;
        if (nextDownload != null) {
            nextDownload.dispose();
            nextDownload = null;
        }
    }

    /**
     * The blocking fetch and parse run outside the lock, so a slow server never holds up stop or
     * restart.
     */
    private void download(final int thisRound) {
        // The settings are read again on every poll, so a changed address or interval takes effect
        // at the next download.
        VideoDataSettings videoDataSettings = settings.pull(VideoDataSettings.class);
        String address = pathComposer.compose(videoDataSettings.url);
        // An empty composed address becomes a failed result without any request being made.
        Exceptional<String> content = address.equals("")
                ? Exceptional.<String>wrong(new Exception("no videoData path in the settings"))
                : http.getContent(address);
        // Null means nothing was fetched. VideoData.Invalid is the parser's separate result for
        // unreadable content.
        VideoData videoData = content.hasValue() ? parser.parse(content.value()) : null;

        synchronized (this) {
            // A stale round returns before publishing and before scheduling again, which ends that
            // chain.
            if (thisRound != round)
                return;
            if (videoData == null) {
                failed(new DivaFailure.VideoDataRequestFailed(Failure.Severity.Severe,
                        "Video data request failed: " + address + " " + content.exception()));
            } else if (videoData == VideoData.Invalid) {
                failed(new DivaFailure.VideoDataInvalidFormat(Failure.Severity.Severe,
                        "Video data invalid: " + address));
            } else if (videoData.assetState != 2 && videoData.assetState != 3) {
                failed(new DivaFailure.VideoDataInvalidAssetState(Failure.Severity.Severe,
                        "Video data asset state " + videoData.assetState + " is neither 2 (live) nor 3 (vod): " + address));
            } else if (!videoData.equals(last)) {
                last = videoData;
                logger.deliverLog(LoggingLevel.DETAILED, "New video data " + videoData.videoid + " from " + address, "info", "VIDEODATA");
                // Observers run on the pool thread while the provider's lock is held.
                videoDatas.onNext(videoData);
            }

            // The next poll is scheduled after every outcome, including failures, so a failed
            // download is retried. A value of 0 or less ends the polling after this download.
            long poll = pollMillis(videoDataSettings.pollMilliseconds);
            if (poll > 0) {
                // Keeps the same round and replaces the handle that stop would dispose.
                nextDownload = ThreadPoolScheduler.instance.schedule(new Runnable() {
                    @Override
                    public void run() {
                        download(thisRound);
                    }
                }, poll, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Runs under the lock from download. Only a failure before the first good document of a round
     * reaches the user, and only once; later failures are only logged as warnings, although every
     * failure is built as Severe.
     */
    private void failed(DivaFailure failure) {
        if (last == null && !failureReported) {
            failureReported = true;
            if (factory != null)
                factory.notifyVideoDataError();
            failureManager.sendFailure(failure);
        } else {
            logger.deliverLog(LoggingLevel.STANDARD, failure.getMessage(), "warning", "VIDEODATA");
        }
    }

    /**
     * Milliseconds as a number ("30000"), or a time text ("00:00:30"); 0 downloads once.
     */
    private long pollMillis(String text) {
        try {
            // Only the number path trims the text. For example, " 45000" gives 45000 ms, and a
            // negative number is returned unchanged, which stops polling.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException notANumber) {
            try {
                // The time parser receives the text untrimmed.
                return timeParser.parseTime(text, false);
            } catch (IllegalArgumentException notATime) {
                logger.deliverLog(LoggingLevel.STANDARD, "Settings file: value wrong '" + text + "', default value '30 secs' is set. Section: videoData. Parameter: pollingInterval", "error", "VideoData");
                return DEFAULT_POLL_MILLIS;
            }
        }
    }

    @Override
    public void dispose() {
        // Stops first so that no further download is scheduled; a download already in flight sees
        // the new round.
        stop();
        videoDatas.dispose();
    }
}
