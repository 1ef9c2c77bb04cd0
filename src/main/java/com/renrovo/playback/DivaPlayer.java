/*
 * Drives an injected video player from a stream of VideoData and a lifecycle mediator. Policy
 * decisions such as whether to play, where a seek lands and how the timeline is shaped are handed
 * to a behavior, which a swappable selector picks for the current VideoData. Each distinct
 * VideoData may set a new protected URI, send analytics close and open events and restart playback
 * at the saved position. Each position or duration change from the player rebuilds the
 * DivaPlayerContext timeline and refreshes analytics arguments and path-composer entries. A set of
 * boolean flags makes each analytics event fire once per phase; after dispose the control methods
 * that check disposed do nothing.
 */
package com.renrovo.playback;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.ICollectorEventsVideo;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.chromecast.ChromecastManager;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.SingletonDiva;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.core.ExtraKeys;
import com.renrovo.core.interfaces.IAudioModule;
import com.renrovo.core.interfaces.IClosedCaptionModule;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IProtectionProvider;
import com.renrovo.core.interfaces.ITimer;
import com.renrovo.entitlement.embedded.EmbeddedEntitlementSettings;
import com.renrovo.failure.DivaFailure;
import com.renrovo.failure.Failure;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.panel.TrackPanel;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerBehaviorSelector;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;
import com.renrovo.playback.interfaces.IVideoPlayer;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

/**
 * Positions are Instants on the public side; timeResolver converts them to epoch milliseconds, and
 * the player itself is always addressed with millisecond offsets from videoData.timeCodeIn.
 */
public class DivaPlayer implements IDivaPlayerControl<Instant> {

    protected static final long tolerance = 1200;
    private static final int[] trackMilestones = {0, 25, 50, 75};
    /**
     * Both deep-link formats parse in UTC; the plain seconds format is tried first and this
     * millisecond one only as a fallback.
     */
    private static DateFormat deeplinkDateWithMillisecondsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
    private static DateFormat deeplinkDateFormat;

    static {
        deeplinkDateWithMillisecondsFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        deeplinkDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        deeplinkDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Player property names that are passed through unchanged to external subscribers; position,
     * duration and playerstatus are matched case-insensitively by earlier branches, so they are
     * handled there instead.
     */
    private final static List<String> bypassProperties = Arrays.asList("PlayerContext", "PlayerStatus", "View", "Buffering");
    /**
     * videoTimer is created on each video open and disposed on a source change or destroy; the
     * other subscriptions are set up in created() and released by dispose() or reset().
     */
    private IDisposable videoTimer, internalPropertyChangedSubscription, videoDataSubscription, audioSubscription, ccSubscription, ccAvailableFromPluginSubscription;
    private VideoData videoData;
    private boolean disposed;
    private DivaPlayerContext<Instant> playerContext;
    /**
     * Guards only the selector reference, because setPlayerBehaviorSelector can swap it while
     * getBehavior reads it.
     */
    private Object videoPlayerBehaviorLock;
    /**
     * Formats absolute positions as UTC yyyyMMddHHmmss strings for the path composer entries.
     */
    private SimpleDateFormat formatterPosition;

    private ISubject<String> externalPropertyChangedSubject;
    /**
     * Last chosen audio track name; it is reapplied after a new URI is set and on return to the
     * foreground.
     */
    private String currentLabel;
    private String displayMode;
    private String displayModeVR;
    /**
     * Once set, subscribeToVideoData returns without subscribing, so a reset player does not pick
     * up VideoData again, even on foreground.
     */
    private boolean reset;
    /**
     * While true, onVideoDataChanged still stores new VideoData but skips every other reaction to
     * it.
     */
    private boolean background;
    /**
     * Set on the first Error status so the error event and the start event are not sent again; a
     * Prepared status clears it.
     */
    private boolean failed;
    /**
     * Raised when the open event is sent and consumed by the first active position update, which
     * then sends start and play.
     */
    private boolean videoOpenCalled;
    /**
     * Records that a close event is still owed, so onDestroyed sends the close sequence at most
     * once per open.
     */
    private boolean videoOpenCalledThatControlClose;
    private boolean endVideoTracked;
    private boolean playCalled;
    private boolean startCalled;
    /**
     * Set by the ExitFromDiva lifecycle state; only then does onDestroyed stop the analytics
     * session and tear down the single injector.
     */
    private boolean exitFromDivaContext;

    private Bundle bundle;
    /**
     * A pending startupPosition is consumed by play, playLive or playAt, each of which clears it;
     * absoluteDeepLink is only applied once the player first reports it is prepared.
     */
    private Instant startupPosition, absoluteDeepLink;
    /**
     * Seconds from the context start; -1 means no relative deep link.
     */
    private int relativeDeepLink;

    private DivaCoreSettings coreSettings;
    private EmbeddedEntitlementSettings entSettings;

    /**
     * Captured on background or buried and handed to the behavior on resume, then cleared.
     */
    private DivaPlayerContext<Instant> savedContext;
    /**
     * Also read by pause: while it is Reset, pause updates analytics but leaves the player alone.
     */
    private PlayerStatus savedStatus;

    /**
     * Makes the ready handling in onVideoPlayerPropertyChanged run once; only a Restart in 360
     * mode clears it again.
     */
    private boolean playerReadyCalled;
    @IInjector.Inject
    private ITimer analyticsVideoTimer;
    @IInjector.Inject
    private ITimeParser timeParser;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private ICollectorEventsVideo collectorEventsVideo;
    @IInjector.Inject
    private IVideoPlayer videoPlayer;
    @IInjector.Inject
    private IAudioModule audioManager;
    @IInjector.Inject
    private IClosedCaptionModule closedCaptionModule;
    @IInjector.Inject(listInjection = true)
    private List<IMediaPlayerLifecycleWatcher> mediaPlayerWatchers;
    @IInjector.Inject
    private IAnalyticsEventTracker tracker;
    @IInjector.Inject
    private IProductLogger divaLogger;
    @IInjector.Inject
    private IObservable<VideoData> videoDataObservable;
    @IInjector.Inject
    private IDivaPlayerTimeResolver<Instant> timeResolver;
    @IInjector.Inject
    private IPathComposer pathComposer;
    @IInjector.Inject
    private IDivaPlayerBehaviorSelector<Instant> videoPlayerBehaviorSelector;
    @IInjector.Inject
    private IFailureManager failureManager;
    @IInjector.Inject
    private IProtectionProvider protectionProvider;

    /**
     * Period in milliseconds of the periodic analytics timer; 0 disables the timer.
     */
    private int videoAnalyticsEventFrequency;
    /**
     * Milliseconds added to a live video's start to derive its expected end outside 360 mode.
     */
    private int baseExpectedVideoDuration;
    /**
     * Whole seconds computed by trackPlayerContext; maxPosition only ever grows until onDestroyed
     * clears it in 360 mode.
     */
    private int position = 0, maxPosition = 0, duration = 0;
    private Calendar calendar;
    private boolean needSourceProtection;
    private boolean needEntitlementProtection;
    private boolean live;
    /**
     * Status string handed to the collector on every videoTimer tick; it stays empty until a
     * Playing, Paused or Error status arrives.
     */
    private String currentPlayerStatus = "";
    /**
     * Both the tick period of videoTimer in milliseconds and the amount passed to the collector
     * with each tick.
     */
    private int delay = 1000;
    @IInjector.Inject
    private Context context;
    @IInjector.Inject
    private ModuleDivaConfig divaConfig;
    @IInjector.Inject
    private ILifeCycleManager mediator;

    /**
     * needSourceProtection starts true, so the first protectVideoSource call with real VideoData
     * sets the URI.
     */
    public DivaPlayer() {
        this.videoData = VideoData.Empty;
        this.externalPropertyChangedSubject = new Subject<>();
        this.videoPlayerBehaviorLock = new Object();
        this.currentLabel = "";
        this.displayMode = "";
        this.displayModeVR = "";
        this.reset = false;
        this.background = false;
        this.failed = false;
        this.videoOpenCalled = false;
        this.videoOpenCalledThatControlClose = false;
        this.playCalled = false;
        this.startCalled = false;
        this.exitFromDivaContext = false;
        this.needSourceProtection = true;
        this.needEntitlementProtection = false;
        this.live = false;
    }

    @IInjector.InjectCompleted
    protected void created() {
        this.formatterPosition = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        this.formatterPosition.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Player property changes go through ImmediateThreadScheduler.mainInstance, while audio,
        // caption and VideoData updates are posted with UiThreadScheduler.
        this.internalPropertyChangedSubscription = Observables
                .from(videoPlayer.onPropertyChanged())
                .observeOn(ImmediateThreadScheduler.mainInstance)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String obj) {
                        onVideoPlayerPropertyChanged(obj);
                    }
                });

        audioSubscription = Observables
                .from(audioManager.audioPanelSubject())
                .observeOn(UiThreadScheduler.instance)
                .subscribe(new Observer<List<TrackPanel>>() {
                    @Override
                    public void onNext(List<TrackPanel> obj) {
                        // Each chosen entry overwrites currentLabel, so if several are marked
                        // chosen the last one wins.
                        for (TrackPanel audio : obj) {
                            if (audio.isChosen()) {
                                currentLabel = audio.audioValue;
                                videoPlayer.setCurrentAudioTrackName(audio.audioValue);
                                divaLogger.deliverLog(LoggingLevel.DETAILED, "The audio track selected is: " + audio.audioValue, "info", "audiotrack");
                            }
                        }
                    }
                });

        ccSubscription = Observables
                .from(closedCaptionModule.getSubjectSelectionCC())
                .observeOn(UiThreadScheduler.instance)
                .subscribe(new Observer<TrackPanel>() {
                    @Override
                    public void onNext(TrackPanel obj) {
                        videoPlayer.selectCC(obj);
                    }
                });

        // Starts with a context built from VideoData.Empty at position 0 so getPlayerContext has a
        // value before any data arrives.
        playerContext = buildPlayerContext(videoData, 0);

        // Buried, Background and Foreground are ignored while
        // ChromecastManager.chromecastModeActive is set; Destroyed and Restart always run the
        // close path.
        this.mediator.addListener(new ILifeCycleManager.ILifeCycleListener() {
            @Override
            public void onStatuChanged(ILifeCycleManager.State oldState, ILifeCycleManager.State state) {

                switch (state) {
                    case Buried:
                        if (!ChromecastManager.chromecastModeActive)
                            onBuried();
                        break;
                    case Background:
                        if (!ChromecastManager.chromecastModeActive)
                            onBackground();
                        break;
                    case Foreground:
                        if (!ChromecastManager.chromecastModeActive)
                            onForeground(oldState == ILifeCycleManager.State.Buried, null);
                        break;
                    case Destroyed:
                        onDestroyed();
                        break;
                    case ExitFromDiva:
                        exitFromDivaContext = true;
                        break;
                    case Restart:
                        // Clearing the flag lets the next prepared status rerun the ready handling
                        // for the restarted 360 video.
                        if (divaConfig.is360) {
                            playerReadyCalled = false;
                            Log.e("360LIVE", "reset playreReadyCalled");
                        }
                        onDestroyed();
                        break;
                    default:
                        break;
                }
            }
        });
        this.subscribeToVideoData();

        // The bundle must be read before both deep-link loaders, which dereference it.
        bundle = this.mediator.getArguments();
        relativeDeepLink = loadPlayerRelativePositionFromDeeplink();
        absoluteDeepLink = loadPlayerAbsolutePositionFromDeeplink();

        coreSettings = this.settings.pull(DivaCoreSettings.class);
        entSettings = this.settings.pull(EmbeddedEntitlementSettings.class);

        this.needEntitlementProtection = this.entSettings.enabled;
        try {
            // The parsed value is used as milliseconds; a malformed setting falls back to two
            // minutes, that is 120000 ms.
            this.videoAnalyticsEventFrequency = this.timeParser.parseTime(this.coreSettings.videoAnalyticsEventFrequency, false);
        } catch (IllegalArgumentException exception) {
            divaLogger.deliverLog(
                    LoggingLevel.STANDARD,
                    "Settings file: Value wrong '" + this.coreSettings.videoAnalyticsEventFrequency + "', default value '120 secs' is set. Configuration section: video, parameter: videoAnalyticsEventFrequency",
                    "error",
                    "video"
            );
            this.videoAnalyticsEventFrequency = (int) TimeUnit.MINUTES.toMillis(2);
        }
        // Example: a setting that parses to 500 becomes 1000, while 0 is left alone so the timer
        // is disabled later.
        if (this.videoAnalyticsEventFrequency < 1000 && this.videoAnalyticsEventFrequency != 0) {
            //the minimum viable timed event must be at least 1 sec
            this.videoAnalyticsEventFrequency = 1000;
            divaLogger.deliverLog(
                    LoggingLevel.DETAILED,
                    "Settings file: timer set to '" + this.coreSettings.videoAnalyticsEventFrequency + "', using 1 sec as default. Configuration section: video. Parameter: videoAnalyticsEventFrequency",
                    "warning",
                    "video"
            );
        }
        try {
            // A malformed setting falls back silently, with no log entry, unlike the frequency
            // setting.
            this.baseExpectedVideoDuration = this.timeParser.parseTime(this.coreSettings.baseExpectedVideoDuration, false);
        } catch (IllegalArgumentException exception) {
            this.baseExpectedVideoDuration = 7200000; // 2 hours default
        }

        // Flags are checked in priority order, so a config that is both multicam and modal reports
        // multicam.
        if (this.divaConfig.multicam) {
            this.displayMode = "multicam";
        } else if (this.divaConfig.modal) {
            this.displayMode = "modal";
        } else if (this.divaConfig.is360) {
            this.displayMode = "360";
        } else {
            this.displayMode = "single";
        }
        this.collectorEventsVideo.updateEventVideoArguments("video_display_mode", this.displayMode);
    }

    /**
     * A pending startupPosition takes precedence and skips the behavior check here, because playAt
     * performs its own onCanPlay check.
     */
    public void play() {
        if (!this.disposed) {
            paused = false;
            if (this.startupPosition != null) {
                Log.e("360", "play at with startupPosition");
                playAt(this.startupPosition, videoData.assetState == 2);
                this.startupPosition = null;
            } else {
                if (this.getBehavior().onCanPlay(this, this.timeResolver)) {
                    if (this.divaConfig.is360) {
                        // Clearing endVideoTracked in 360 mode lets a replay send the end event
                        // again.
                        endVideoTracked = false;
                    }
                    this.videoPlayer.play();
                }
            }
        }
    }

    public void enabledVr() {
        this.videoPlayer.enableVr();
    }

    /**
     * Unlike play, this protects the source before starting, so a live URI is set even if no
     * VideoData change did it.
     */
    public void playLive() {
        if (!this.disposed) {
            paused = false;
            if (this.startupPosition != null) {
                playAt(this.startupPosition, videoData.assetState == 2);
                this.startupPosition = null;
            } else if (this.getBehavior().onCanPlay(this, this.timeResolver)) {
                this.protectVideoSource();
                this.videoPlayer.playLive();
            }
        }
    }

    /**
     * startupPosition is cleared before the behavior check, so a refused play still drops the
     * pending position.
     */
    public void playAt(Instant position, boolean isLive) {
        if (!disposed) {
            paused = false;
            this.startupPosition = null;
            if (this.getBehavior().onCanPlay(this, this.timeResolver)) {

                long stpos = videoData.timeCodeIn.toInstant().getMillis();
                long lpos = this.timeResolver.convertPositionToLong(position);
                this.protectVideoSource();
                // Example: timeCodeIn at 1,000,000 ms and a target at 1,030,000 ms give the player
                // an offset of 30,000 ms.
                videoPlayer.playAt(lpos - stpos, isLive);
            }
        }
    }

    /**
     * Suppresses repeated pause events; play, playLive and playAt clear it.
     */
    private boolean paused;

    /**
     * The status argument is refreshed on every call, but the pause event is only tracked on the
     * first call after a play.
     */
    public void pause() {
        if (!this.disposed) {
            this.collectorEventsVideo.updateEventVideoArguments("video_current_status", "pause");
            if (!paused) {
                this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoPause(
                        this.collectorEventsVideo.getEventVideoArguments(), false)));
                paused = true;
            }
            if (savedStatus != PlayerStatus.Reset) {
                // Outside 360 mode the source is protected before pausing, so a pending URI is set
                // even for a paused player.
                if (!this.divaConfig.is360) {
                    this.protectVideoSource();
                }
                this.videoPlayer.pause();
            }
        }
    }

    /**
     * Marking the source for protection again means the next play path sets the URI anew.
     */
    public void endPlay() {
        if (!this.disposed) {
            this.videoPlayer.endPlay(false);
            this.needSourceProtection = true;
        }
    }

    public void endPlay(boolean isPlaybackCompleted) {
        if (!this.disposed) {
            this.videoPlayer.endPlay(isPlaybackCompleted);
            this.needSourceProtection = true;
        }
    }

    @Override
    public void seek(Instant position) {
        if (!this.disposed) {
            long stpos = videoData.timeCodeIn.toInstant().getMillis();
            long lpos = this.timeResolver.convertPositionToLong(this.getBehavior().onSeekCalled(this, position, this.timeResolver));
            long trimIn = videoData.trimIn.toStandardDuration().getMillis();
            lpos -= stpos;
            Log.e("360", "seek: " + lpos);
            // A seek to the player's current offset is skipped entirely, including its analytics
            // event.
            if (lpos != this.videoPlayer.getPosition()) {
                // Seek analytics use whole seconds after trimIn; example: offset 95,000 ms with
                // trimIn 5,000 ms reports 90.
                long positionSeekTrack = (lpos - trimIn) / 1000;
                this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoSeek(
                        this.collectorEventsVideo.getEventVideoArguments(),
                        positionSeekTrack,
                        false)));
                this.videoPlayer.seek(lpos);
            }
        }
    }

    /**
     * Same offset computation and duplicate check as seek, but the seek analytics event is not
     * sent.
     */
    public void seek360(Instant position) {
        if (!this.disposed) {
            long stpos = videoData.timeCodeIn.toInstant().getMillis();
            long lpos = this.timeResolver.convertPositionToLong(this.getBehavior().onSeekCalled(this, position, this.timeResolver));
            long trimIn = videoData.trimIn.toStandardDuration().getMillis();
            lpos -= stpos;
            Log.e("360", "seek: " + lpos);
            if (lpos != this.videoPlayer.getPosition()) {
                long positionSeekTrack = (lpos - trimIn) / 1000;
                this.videoPlayer.seek(lpos);
            }
        }
    }

    /**
     * Emits "Live" only when the value actually flips.
     */
    private void setLive(boolean value) {
        if (!this.disposed) {
            if (this.live != value) {
                this.live = value;
                this.externalPropertyChangedSubject.onNext("Live");
            }
        }
    }

    @Override
    public boolean isLive() {
        return this.live;
    }

    public PlayerStatus getPlayerStatus() {
        // After dispose the player reference is null, so Error is returned instead of asking it.
        return this.disposed ? PlayerStatus.Error : this.videoPlayer.getPlayerStatus();
    }

    @Override
    public DivaPlayerContext<Instant> getPlayerContext() {
        return this.playerContext;
    }

    @Override
    public IObservable<String> onPropertyChanged() {
        return this.externalPropertyChangedSubject;
    }

    public boolean isBuffering() {
        return this.disposed ? false : this.videoPlayer.isBuffering();
    }


    @Override
    public void setStartupPosition(Instant position) {
        this.startupPosition = position;
    }

    public Instant getStartupPosition() {
        return this.startupPosition;
    }

    public void dispose() {
        // Subscriptions are disposed before their fields are nulled; afterwards the null player is
        // why later view and volume calls also test it.
        if (!this.disposed) {
            this.disposed = true;
            this.unsubscribeFromVideoData();
            this.internalPropertyChangedSubscription.dispose();
            this.externalPropertyChangedSubject.dispose();
            this.audioSubscription.dispose();
            this.ccSubscription.dispose();
            this.videoPlayer.dispose();
            this.internalPropertyChangedSubscription = null;
            this.externalPropertyChangedSubject = null;
            this.videoDataSubscription = null;
            this.audioSubscription = null;
            this.ccSubscription = null;
            this.videoPlayer = null;
            this.videoData = null;
            this.videoPlayerBehaviorSelector = null;
        }
    }

    public void registerView(View view) {
        if (!this.disposed && this.videoPlayer != null) {
            this.videoPlayer.setView(view);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (!this.disposed && this.videoPlayer != null) {
            this.videoPlayer.setVisible(visible);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (!this.disposed && this.videoPlayer != null) {
            this.videoPlayer.setVolume(volume);
        }
    }

    public void reset() {
        if (!this.disposed) {
            // Outside 360 mode, reset stops VideoData handling for good, ends any active playback
            // and disconnects player property events; in 360 mode data keeps flowing.
            if (!this.divaConfig.is360) {
                this.reset = true;
                this.unsubscribeFromVideoData();
                this.videoData = VideoData.Empty;
                if (this.videoPlayer.getPlayerStatus().isActivePlayback()) {
                    this.videoPlayer.endPlay(false);
                }
                if (this.internalPropertyChangedSubscription != null) {
                    this.internalPropertyChangedSubscription.dispose();
                }
            }
            // Clearing the URI with source protection off means nothing sets a new URI until a
            // VideoData change or endPlay turns protection back on.
            this.videoPlayer.setUri(null);
            this.needSourceProtection = false;
        }
    }

    public void setPlayerBehaviorSelector(IDivaPlayerBehaviorSelector<Instant> selector) {
        // A null selector is ignored so getBehavior always has a selector to ask while the player
        // is alive.
        if (!disposed && selector != null) {
            synchronized (videoPlayerBehaviorLock) {
                videoPlayerBehaviorSelector = selector;
            }
        }
    }

    @Override
    public IDivaPlayerBehaviorSelector<Instant> getPlayerBehaviorSelector() {
        synchronized (videoPlayerBehaviorLock) {
            return this.videoPlayerBehaviorSelector;
        }
    }

    @Override
    public boolean askCapabilityVideoPlugin(CapabilityVideoPlugin capability) {
        return videoPlayer.askCapabilityVideoPlugin(capability);
    }

    @Override
    public void divaOnBuried() {
        this.onBuried();
    }

    /**
     * A resume triggered from outside is treated as coming back from Buried and may carry an
     * explicit position for the behavior.
     */
    @Override
    public void divaOnForeground(Long position) {
        this.onForeground(true, position);
    }

    @Override
    public void resetVideoData() {
        Log.e("360", "resetVideoData");
        this.setStartupPosition(null);
        this.videoData = VideoData.Empty;
    }

    /**
     * Subscribers are notified only when the new context differs by equals from the stored one.
     */
    private void setPlayerContext(DivaPlayerContext<Instant> context) {
        if (!this.disposed) {
            if (this.playerContext == null || !this.playerContext.equals(context)) {
                this.playerContext = context;
                this.externalPropertyChangedSubject.onNext("PlayerContext");
            }
        }
    }

    private void onVideoDataChanged(VideoData newVideoData) {
        // Null and equal VideoData are ignored; otherwise the new data is stored first, even in
        // the background, so later changes are compared with it.
        if (!this.disposed) {
            if (newVideoData != null) {
                if (!newVideoData.equals(this.videoData)) {

                    VideoData oldVideoData = this.videoData;
                    this.videoData = newVideoData;

                    if (!background) {

                        // The status is read before anything changes because it decides below
                        // whether playback restarts on the new source.
                        PlayerStatus oldStatus = this.getPlayerStatus();
                        boolean assetStateChangedfromLiveToVod, assetStateChangeFromVodToLive;

                        // The source counts as changed when the original URL differs or when the
                        // old one was empty.
                        boolean videoSourceChanged = !newVideoData.originaVideoSource.equals(oldVideoData.originaVideoSource) || oldVideoData.originaVideoSource.equals("");
                        boolean oldVideoDataEmpty = oldVideoData == VideoData.Empty;

                        // asset states: 2 = live, 3 = vod
                        assetStateChangedfromLiveToVod = oldVideoData.assetState == 2 && newVideoData.assetState == 3;
                        assetStateChangeFromVodToLive = oldVideoData.assetState == 3 && newVideoData.assetState == 2;

                        // The second argument is true for any dvrType other than 1.
                        this.videoPlayer.setVideoSourceInformation(this.videoData.videoFormat, this.videoData.dvrType != 1);
                            // Protection is needed only for a new source, so the same source keeps
                            // its current URI.
                            this.needSourceProtection = videoSourceChanged;
                            this.getBehavior().setDvrType(newVideoData.dvrType);

                        if (videoSourceChanged) {
                            if (!oldVideoDataEmpty) {
                                // The current position becomes the startup position so playback on
                                // the new source resumes at the same time.
                                this.startupPosition = this.getPlayerContext().getCurrentPosition();
                                int totalTimeView = Integer.parseInt(this.collectorEventsVideo.getEventVideoArguments().get("video_total_time_view"));
                                // Example: a total view time of 300000 and a last mark of 120000
                                // report 180000 as the last time view, and the mark moves to
                                // 300000.
                                int lastTimeView = totalTimeView - this.analyticsVideoTimer.getLastTimeMillis();
                                this.analyticsVideoTimer.setLastTimeMillis(totalTimeView);
                                this.collectorEventsVideo.updateEventVideoArguments("video_last_time_view", Integer.toString(lastTimeView));
                                this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoPlaybackInfo(this.collectorEventsVideo.getEventVideoArguments(), false)));
                                // The last-time-view argument is removed so the close event that
                                // follows does not carry it.
                                this.collectorEventsVideo.getEventVideoArguments().remove("video_last_time_view");

                                this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoClose(this.collectorEventsVideo.getEventVideoArguments(), false)));
                                // Clearing startCalled and the status, resetting the timer and
                                // disposing videoTimer prepare the analytics state for the next
                                // open.
                                this.startCalled = false;
                                this.currentPlayerStatus = "";
                                this.duration = 0;
                                this.analyticsVideoTimer.stop();
                                this.collectorEventsVideo.resetEventsArguments();
                                this.analyticsVideoTimer.setLastTimeMillis(0);
                                if (this.videoTimer != null) {
                                    this.videoTimer.dispose();
                                    this.videoTimer = null;
                                }
                            }

                            if (!this.videoData.equals("")) {
                                this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoOpen(this.collectorEventsVideo.getEventVideoArguments(), false)));
                                Log.e("360VR", "videoOpen: " + this.displayModeVR);

                                // The tick feeds the current status into the collector every delay
                                // milliseconds, but ticks are dropped while
                                // SingletonDiva.isStopAll() is true.
                                this.videoTimer = Observables
                                        .every(delay, TimeUnit.MILLISECONDS, UiThreadScheduler.instance)
                                        .where(new Func<Long, Boolean>() {
                                            @Override
                                            public Boolean invoke(Long obj) {
                                                return !SingletonDiva.isStopAll();
                                            }
                                        })
                                        .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onNext(Long obj) {
                                        collectorEventsVideo.updateEventVideoArgumentsBasedOnStatus(currentPlayerStatus, delay);
                                    }
                                });
                                if (this.videoAnalyticsEventFrequency > 0) {
                                    this.analyticsVideoTimer.start(this.videoAnalyticsEventFrequency);
                                } else {
                                    divaLogger.deliverLog(
                                            LoggingLevel.DETAILED,
                                            "Settings file: timer set to 0, disabling it. Configuration section: video. Parameter: videoAnalyticsEventFrequency",
                                            "warning",
                                            "video"
                                    );
                                }
                                // Both flags are raised here: one is consumed by the first
                                // position update for start and play, the other by onDestroyed for
                                // close.
                                this.videoOpenCalled = true;
                                this.videoOpenCalledThatControlClose = true;
                            }

                            // The last caption choice is reapplied so the new source keeps the
                            // selected captions.
                            this.closedCaptionModule.selectClosedCaption(this.closedCaptionModule.getLastSelection());
                        }
                        if (!this.divaConfig.is360 && assetStateChangedfromLiveToVod) {
                            // On a live-to-VOD switch outside 360 mode, playback restarts from the
                            // original video start when chapters are enabled and trimmed, and
                            // otherwise from the context start.
                            if (this.coreSettings.chaptersEnabled && this.coreSettings.trimmedChapters) {
                                this.startupPosition = (Instant) this.getPlayerContext().getOriginalVideoStart();
                            } else {
                                this.startupPosition = (Instant) this.getPlayerContext().getStartPosition();
                            }
                        }
                        // Protection runs before any restart below, so playAt, play and playLive
                        // find the new URI already set.
                        protectVideoSource();
                        if(videoSourceChanged && this.divaConfig.is360) {
                            // In 360 mode, playback restarts only when there was previous data and
                            // the old status was Playing, Error or Reset; live data uses playLive.
                            if (!oldVideoDataEmpty && (oldStatus == PlayerStatus.Playing || oldStatus == PlayerStatus.Error || oldStatus == PlayerStatus.Reset)) {
                                if (this.videoData.assetState == 2) {
                                    playLive();
                                } else {
                                    if(assetStateChangedfromLiveToVod)
                                        this.playAt(this.playerContext.getStartPosition(), this.videoData.assetState == 2);
                                    else
                                        play();
                                }
                            }
                        }
                        // Outside 360 mode a restart goes to the saved startup position, and
                        // playAt then clears it.
                        if ((videoSourceChanged || assetStateChangedfromLiveToVod) && !oldVideoDataEmpty && (oldStatus == PlayerStatus.Playing || oldStatus == PlayerStatus.Error || oldStatus == PlayerStatus.Reset) && !this.divaConfig.is360) {
                            this.playAt(this.getStartupPosition(), this.videoData.assetState == 2);
                        }
                        // With an unchanged source the context is rebuilt at once from the
                        // player's position; after a source change it waits for the player's own
                        // property events.
                        if (!videoSourceChanged) {
                            DivaPlayerContext<Instant> cctx = this.buildPlayerContext(newVideoData, this.videoPlayer.getPosition());
                            DivaPlayerContext<Instant> cctx2 = this.getBehavior().onUpdateTimes(this, cctx, this.timeResolver);
                            this.setPlayerContext(this.rebuildPlayerContext(cctx2, cctx));
                        }
                        this.setLive(videoData.assetState == 2);

                        // The audio list is pushed only when the track list actually changed.
                        if (!oldVideoData.audioTracks.equals(videoData.audioTracks)) {
                            audioManager.setAudioList(videoData);
                        }
                    }
                }
            }
        }
    }

    private void onVideoPlayerPropertyChanged(String property) {

        PlayerStatus p = this.videoPlayer.getPlayerStatus();

        // The timeline is updated only during active playback with no pending startup position, so
        // a position from before the pending seek is not reported.
        if (property.equalsIgnoreCase("position") || property.equalsIgnoreCase("duration")) {
            if (p.isActivePlayback() && this.startupPosition == null) {
                // -1 tells buildPlayerContext to use the player's own position.
                DivaPlayerContext<Instant> cctx = buildPlayerContext(this.videoData, -1);
                Log.e("PlayerStatus", "Duration:" + ((this.timeResolver.convertPositionToLong(cctx.getEndPosition()) - this.timeResolver.convertPositionToLong(cctx.getStartPosition())) / 1000));
                DivaPlayerContext<Instant> cctx2 = this.getBehavior().onUpdateTimes(this, cctx, this.timeResolver);
                Log.e("PlayerStatus", "Behaviour :" + this.getBehavior().toString());
                this.setPlayerContext(this.rebuildPlayerContext(cctx2, cctx));
                Log.d("PlayerStatus", p.toString() + " Result Duration:" + ((this.timeResolver.convertPositionToLong(this.playerContext.getEndPosition()) - this.timeResolver.convertPositionToLong(this.playerContext.getStartPosition())) / 1000));

                this.trackPlayerContext();

                // The first active update after an open sends start and play once, unless an error
                // is pending.
                if (this.videoOpenCalled && !failed) {
                    this.collectorEventsVideo.updateEventVideoArguments("video_current_bitrate", Long.toString(0));
                    Log.d("PlayerStatus", p.toString() + " VideoID" + this.videoData.videoid);
                    this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoStart(this.collectorEventsVideo.getEventVideoArguments(), false)));
                    this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoPlay(this.collectorEventsVideo.getEventVideoArguments(), false)));
                    this.videoOpenCalled = false;
                    this.startCalled = true;
                    this.playCalled = true;
                }
            }

        } else if (property.equalsIgnoreCase("playerstatus")) {

            // Only these three statuses are recorded for the per-tick collector update; others
            // leave the last value in place.
            if (p == PlayerStatus.Playing || p == PlayerStatus.Paused || p == PlayerStatus.Error)
                this.currentPlayerStatus = p.toString();
            // Ready handling runs once: it builds the context, applies deep links and then tells
            // the behavior the player is ready.
            if (p.isPreparedForPlayback() && !playerReadyCalled) {
                Log.e("360LIVE", "buildPlayerContext with vd: " + videoData.videoid);
                DivaPlayerContext<Instant> cctx = this.buildPlayerContext(this.videoData, -1);
                DivaPlayerContext<Instant> cctx2 = this.getBehavior().onUpdateTimes(this, cctx, this.timeResolver);
                this.setPlayerContext(this.rebuildPlayerContext(cctx2, cctx));
                if (this.relativeDeepLink >= 0)
                    this.setStartupPosition(this.getPlayerContext().getStartPosition().plus(this.relativeDeepLink * 1000));
                if (this.absoluteDeepLink != null) {
                    // An absolute deep link before the context start is ignored, and it overrides
                    // a relative one when valid.
                    if (this.playerContext.getStartPosition().getMillis() <= this.absoluteDeepLink.getMillis())
                        this.setStartupPosition(this.absoluteDeepLink);
                }
                // For VOD, a missing startup position or one before the start falls back to the
                // context start; live data keeps none.
                if (this.getStartupPosition() == null || playerContext.getStartPosition().isAfter(this.getStartupPosition())) {
                    if (this.videoData.assetState == 3)
                        this.setStartupPosition(this.playerContext.getStartPosition());
                }
                this.getBehavior().onPlayerReady(this, this.timeResolver);
                this.playerReadyCalled = true;
            }
            // The status is forwarded after the ready handling, so subscribers see the updated
            // context and startup position.
            this.externalPropertyChangedSubject.onNext(property);
            if (p == PlayerStatus.PlaybackStopped) {
            }
            if (p == PlayerStatus.PlaybackCompleted) {
                // Outside 360 mode the behavior decides what happens at the end; the end event is
                // tracked once until play clears the flag in 360 mode.
                if (!this.divaConfig.is360)
                    this.getBehavior().onVideoEnded(this, this.timeResolver);
                if (!this.endVideoTracked) {

                    this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoEnd(
                            this.collectorEventsVideo.getEventVideoArguments(), false)));

                    this.endVideoTracked = true;
                }
            } else if (p == PlayerStatus.Error) {
                // On the first error the context is reset to the start with offset 0 and the path
                // composer gets the start time; failed blocks repeats until Prepared.
                if (!failed) {
                    this.playerContext = this.buildPlayerContext(this.videoData, 0);
                    this.setVideoInformationEntry(0, this.timeResolver.convertPositionToLong(this.playerContext.getStartPosition()));
                    this.divaLogger.deliverLog(LoggingLevel.DEBUG, "Abs current time on Error: " + this.pathComposer.getEntry("Run.CurrentAbsTime") + " relTime " + this.pathComposer.getEntry("Run.CurrentRelTime"), "info", "PATHCOMPOSER_VIDEO");

                    this.collectorEventsVideo.updateEventVideoArguments("video_current_status", "error");

                    this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoError(
                            this.collectorEventsVideo.getEventVideoArguments(), false)));

                    this.failed = true;
                }
            } else if (p == PlayerStatus.Prepared) {
                // Prepared resets the context and path entries the same way and clears failed, so
                // a later error is reported again.
                this.playerContext = this.buildPlayerContext(this.videoData, 0);
                this.setVideoInformationEntry(0, this.timeResolver.convertPositionToLong(this.playerContext.getStartPosition()));
                this.divaLogger.deliverLog(LoggingLevel.DEBUG, "Abs current time on Prepared: " + this.pathComposer.getEntry("Run.CurrentAbsTime") + " relTime " + this.pathComposer.getEntry("Run.CurrentRelTime"), "info", "PATHCOMPOSER_VIDEO");
                this.failed = false;
            } else if (p == PlayerStatus.Reset) {
                // Reset and Paused clear playCalled so the next Playing status sends a fresh play
                // event.
                this.playCalled = false;
            } else if (p == PlayerStatus.Paused) {
                this.playCalled = false;

            } else if (p == PlayerStatus.Playing && !this.playCalled && this.startCalled) {

                // A play event is sent on resume only after start has been tracked and no play has
                // been counted since the last pause or reset.
                this.collectorEventsVideo.updateEventVideoArguments("video_current_status", "play");
                this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoPlay(this.collectorEventsVideo.getEventVideoArguments(), false)));

                this.playCalled = true;
            }

        } else if (bypassProperties.contains(property)) {
            this.externalPropertyChangedSubject.onNext(property);
        }
    }

    private void subscribeToVideoData() {
        // Does nothing after reset or dispose; otherwise any existing subscription is replaced, so
        // at most one is active.
        if (!this.reset && !this.disposed) {
            if (this.videoDataSubscription != null) {
                this.videoDataSubscription.dispose();
                this.videoDataSubscription = null;
            }
            this.videoDataSubscription = Observables
                    .from(this.videoDataObservable)
                    .distinctUntilChanged()
                    .where(new Func<VideoData, Boolean>() {
                        @Override
                        public Boolean invoke(VideoData obj) {
                            // While Chromecast mode is active, VideoData is dropped unless the
                            // player runs in modal mode.
                            return !ChromecastManager.chromecastModeActive || divaConfig.modal;
                        }
                    })
                    .observeOn(UiThreadScheduler.instance)
                    .subscribe(new Observer<VideoData>() {
                        @Override
                        public void onError(Exception exc) {
                            Log.e("360", "on Error: " + exc.getMessage());
                        }

                        @Override
                        public void onNext(VideoData obj) {
                            onVideoDataChanged(obj);
                        }
                    });
        }
    }

    private void unsubscribeFromVideoData() {
        if (this.videoDataSubscription != null) {
            this.videoDataSubscription.dispose();
            this.videoDataSubscription = null;
        }
    }

    private void protectVideoSource() {
        // Does nothing for Empty data or when no protection is pending; the flag is cleared before
        // the provider runs.
        if (this.videoData != VideoData.Empty) {
            if (this.needSourceProtection) {
                this.needSourceProtection = false;
                // The URL is restored from the original before each protection, so the provider
                // always starts from the unprotected source.
                this.videoData.videosource = this.videoData.originaVideoSource;
                this.protectionProvider.protectContent(this.needEntitlementProtection, this.coreSettings.allowPathResolver, true, this.videoData);
                // An empty result sends a severe failure and leaves the flag cleared, so no retry
                // happens until a later change sets it again.
                if (this.videoData.videosource.equals("")) {
                    this.failureManager.sendFailure(
                            new DivaFailure
                                    .VideoPlayerFailed(Failure.Severity.Severe,
                                    "Failed parsing VideoData"));
                    return;
                } else if (this.videoData.videosource.startsWith("tokenFail")) {
                    this.needSourceProtection = true;
                    return;
                }
                Log.e("360", "setUri: " + this.videoData.videosource);
                this.videoPlayer.setUri(Uri.parse(this.videoData.videosource));
                // The remembered audio track is reapplied because a new URI loads fresh media.
                this.videoPlayer.setCurrentAudioTrackName(this.currentLabel);
            }
        }
    }

    private IDivaPlayerBehavior<Instant> getBehavior() {
        IDivaPlayerBehaviorSelector<Instant> selector;
        // The selector is read under the lock, but getBehavior on it runs outside the lock.
        synchronized (this.videoPlayerBehaviorLock) {
            selector = this.videoPlayerBehaviorSelector;
        }
        return selector.getBehavior(this.videoData);
    }

    /**
     * Builds a timeline in epoch milliseconds from timeCodeIn o: start is o plus trimIn, and the
     * end uses trimOut only for VOD and otherwise the player's duration.
     */
    private DivaPlayerContext<Instant> buildPlayerContext(VideoData vd, long customPosition) {
        long position = this.videoPlayer.getPosition();
        long o = vd.timeCodeIn.toInstant().getMillis();
        long ti = vd.trimIn != null ? vd.trimIn.toStandardDuration().getMillis() : 0;
        long to = vd.assetState == 3 && vd.trimOut != null ? vd.trimOut.toStandardDuration().getMillis() : 0;
        // A trimOut of zero, a missing trimOut or live data all fall back to the player's reported
        // duration.
        to = to > 0 ? to : this.videoPlayer.getDuration();

        return new DivaPlayerContext<Instant>(
                this.timeResolver.convertLongToPosition(o + ti), //start
                this.timeResolver.convertLongToPosition(o + (customPosition >= 0 ? customPosition : position)), //Current
                (Instant) this.timeResolver.convertLongToPosition(o + to), //end
                (Instant) this.timeResolver.convertLongToPosition(o), //timecodein
                vd.assetState == 2 ? (Instant) this.timeResolver.convertLongToPosition(o + ti + (this.divaConfig.is360?0:this.baseExpectedVideoDuration)) : (Instant) this.timeResolver.convertLongToPosition(o + to)  //expected end
        );
    }

    /**
     * Takes the behavior's start, current, end, original start and expected end, and keeps the
     * unmodified start and end from the original context alongside them.
     */
    private DivaPlayerContext<Instant> rebuildPlayerContext(DivaPlayerContext<Instant> behaviored, DivaPlayerContext<Instant> original) {
        return new DivaPlayerContext<Instant>(
                behaviored.getStartPosition(),
                behaviored.getCurrentPosition(),
                behaviored.getEndPosition(),
                original.getStartPosition(),
                original.getEndPosition(),
                behaviored.getOriginalVideoStart(),
                behaviored.getExpectedEnd()
        );
    }

    /**
     * Converts the context to whole seconds from the video start and records the furthest point
     * reached as a percentage of the duration.
     */
    private void trackPlayerContext() {
        long current = this.timeResolver.convertPositionToLong(this.playerContext.getCurrentPosition());
        long start = this.timeResolver.convertPositionToLong(this.playerContext.getVideoStartPosition());
        long end = this.timeResolver.convertPositionToLong(this.playerContext.getVideoEndPosition());
        int maxPositionPercentage = 0;

        this.position = (int) ((current - start) / 1000);
        duration = (int) ((end - start) / 1000);
        if (position > maxPosition) {
            maxPosition = position;
        }

        if (duration != 0) {
            // Example: a maxPosition of 150 seconds and a duration of 600 seconds give 25; a zero
            // duration leaves the percentage at 0.
            maxPositionPercentage = (int) Math.floor(maxPosition * 100 / duration);
        }

        this.setVideoInformationEntry(this.position, current);
        this.divaLogger.deliverLog(LoggingLevel.DEBUG, "Abs current time on UpdateTime: " + this.pathComposer.getEntry("Run.CurrentAbsTime") + " relTime " + this.pathComposer.getEntry("Run.CurrentRelTime"), "info", "PATHCOMPOSER_VIDEO");

        this.collectorEventsVideo.updateEventVideoArguments("video_duration", Long.toString(duration));
        this.collectorEventsVideo.updateEventVideoArguments("video_current_time", Long.toString(position));
        this.collectorEventsVideo.updateEventVideoArguments("video_current_bitrate", Long.toString(this.getVideoBitrate()));
        this.collectorEventsVideo.updateEventVideoArguments("video_max_time_reach", Long.toString(maxPosition));
        this.collectorEventsVideo.updateEventVideoArguments("video_max_precentage_reach", Long.toString(maxPositionPercentage));
    }

    private void setVideoInformationEntry(long relCurrent, long currentForAbsolute) {
        // Stores the relative seconds together with the absolute time formatted in UTC for path
        // composition.
        VideoInformation videoInfo = new VideoInformation(relCurrent, this.formatterPosition.format(new Date(currentForAbsolute)));
        this.pathComposer.setEntriesForData(videoInfo);
    }

    private int getVideoBitrate() {
        // The player's bitrate divided by 1000 and rounded, as reported in the bitrate argument.
        return (int) Math.round(this.videoPlayer.getBitrate() / 1000);
    }

    /**
     * -1 is treated as absent and logged. A missing key also yields -1, so the ready handler sets
     * no relative startup position.
     */
    private int loadPlayerRelativePositionFromDeeplink() {
        // The -1 default doubles as the absent marker, so an explicit -1 and a missing key behave
        // alike.
        int relativeTime = bundle.getInt(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, -1);
        if (relativeTime == -1)
            this.divaLogger.deliverLog(LoggingLevel.STANDARD, "Relative deep link missing or wrong: " + bundle.getInt(ExtraKeys.EXTRA_DEEPLINK_RELATIVE), "warning", "deep link");
        return relativeTime;
    }

    /**
     * The plain format is tried first; on success the bundle entry is blanked so a later read of
     * the same bundle finds it empty.
     */
    private Instant loadPlayerAbsolutePositionFromDeeplink() {
        Instant instant = null;

        String deeplinkAbsolute = bundle.getString(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE);
        if (deeplinkAbsolute != null && !deeplinkAbsolute.equals("")) {
            try {
                instant = new Instant(deeplinkDateFormat.parse(deeplinkAbsolute).getTime());
                bundle.putString(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, "");
            } catch (Exception e) {
                instant = null;
                try {
                    // The millisecond fallback may succeed, but it still logs the link as wrong
                    // and leaves the bundle entry unchanged.
                    instant = new Instant(deeplinkDateWithMillisecondsFormat.parse(deeplinkAbsolute).getTime());
                } catch (Exception ignore) {
                }
                this.divaLogger.deliverLog(LoggingLevel.STANDARD, "Absolute deep link wrong: " + deeplinkAbsolute, "warning", "deep link");
            }
        } else {
            this.divaLogger.deliverLog(LoggingLevel.STANDARD, "Absolute deep link missing or empty.", "warning", "deep link");
        }

        return instant;
    }

    private void onBackground() {
        // VideoData is unsubscribed and saved state captured; a completed video ends through the
        // behavior, and any other state suspends.
        this.unsubscribeFromVideoData();
        this.background = true;

        this.savedContext = this.getPlayerContext();
        this.savedStatus = this.getPlayerStatus();
        if (this.getPlayerStatus() == PlayerStatus.PlaybackCompleted)
            this.getBehavior().onVideoEnded(this, this.timeResolver);
        else
            this.getBehavior().onPlayerSuspend(this, this.timeResolver);
    }

    private void onBuried() {
        // If the player was playing, the collector status is switched to Paused so timed ticks
        // stop counting play time while buried.
        this.unsubscribeFromVideoData();
        this.background = true;

        this.savedContext = this.getPlayerContext();
        this.savedStatus = this.getPlayerStatus();
        if (this.savedStatus == PlayerStatus.Playing) {
            this.currentPlayerStatus = PlayerStatus.Paused.toString();
        }
        this.getBehavior().onPlayerBuried(this, this.timeResolver);
    }

    private void onForeground(boolean wasBuried, Long position) {
        // Resubscribes first, which does nothing after reset, then hands the saved context and
        // status to the behavior.
        this.subscribeToVideoData();
        this.background = false;
        this.getBehavior().onPlayerResume(this, this.savedContext, this.savedStatus, this.timeResolver, wasBuried, position);
        // When the plugin does not keep state in the background, the remembered audio track is
        // restored explicitly.
        if (!this.askCapabilityVideoPlugin(CapabilityVideoPlugin.backgroungPersistence)) {
            if (!this.currentLabel.equals(""))
                this.videoPlayer.setAudioTrackName(this.currentLabel);
        }
        this.savedContext = null;
        this.savedStatus = null;
    }

    private void onDestroyed() {
        // Sends the same playback-info and close sequence as a source change, once per open, and
        // stops the timers.
        if (this.videoOpenCalledThatControlClose) {
            Log.e("360", "video_close with videoData : " + this.videoData.videoid);

            int totalTimeView = Integer.parseInt(this.collectorEventsVideo.getEventVideoArguments().get("video_total_time_view"));
            int lastTimeView = totalTimeView - this.analyticsVideoTimer.getLastTimeMillis();
            this.analyticsVideoTimer.setLastTimeMillis(totalTimeView);
            this.collectorEventsVideo.updateEventVideoArguments("video_last_time_view", Long.toString(lastTimeView));
            this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoPlaybackInfo(this.collectorEventsVideo.getEventVideoArguments(), false)));

            this.collectorEventsVideo.getEventVideoArguments().remove("video_last_time_view");
            this.tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsVideoClose(this.collectorEventsVideo.getEventVideoArguments(), false)));

            this.analyticsVideoTimer.stop();
            this.collectorEventsVideo.resetEventsArguments();
            this.currentPlayerStatus = "";
            // Positions are cleared only in 360 mode, so maxPosition otherwise carries over into
            // the next video's percentages.
            if (this.divaConfig.is360) {
                this.position = 0;
                this.maxPosition = 0;
            }
            this.duration = 0;
            if (this.videoTimer != null) {
                this.videoTimer.dispose();
                this.videoTimer = null;
            }
            this.videoOpenCalledThatControlClose = false;
        }
        // Only an exit from the whole context ends the analytics session, de-initialises every
        // lifecycle watcher and disposes the single injector.
        if (exitFromDivaContext) {
            this.tracker.stopSession();
            for (IMediaPlayerLifecycleWatcher w : this.mediaPlayerWatchers)
                w.deInitClient();

            SingletonDiva.disposeSingleInjector();
        }
    }

}
