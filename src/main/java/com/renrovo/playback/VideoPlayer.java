/*
 * Plays one media source at a time through an engine made by the injected factory. setUri releases
 * any current engine, builds a new one, and wires its callbacks. It applies the cached settings
 * (format, limited flag, audio name, visibility, volume and view) and then starts async
 * preparation. Every callback first checks that its engine is still the current one, so late
 * events from a replaced engine change nothing. Status changes and other events reach observers as
 * property names on one subject. While the status is Playing, a chain of delayed tasks on the UI
 * thread scheduler keeps raising "Position".
 */
package com.renrovo.playback;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;
import com.renrovo.playback.interfaces.IVideoPlayer;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays one source at a time on an engine of the video plugin's factory; each source gets an
 * engine of its own. The engine's callbacks set the status; while playing, "Position" is raised
 * twice a second.
 */
public class VideoPlayer implements IVideoPlayer {
    /**
     * Delay before each rescheduled tick; a tick schedules the next one only while the status is
     * still Playing.
     */
    private static final long POSITION_PERIOD_MILLIS = 500;

    @IInjector.Inject private Context context;
    @IInjector.Inject private IMediaPlayerFactory factory;
    @IInjector.Inject private IProductLogger logger;
    @IInjector.Inject(listInjection = true) private List<IMediaPlayerLifecycleWatcher> watchers;

    /**
     * Emits property names ("Duration", "Position", "Buffering", "View", "PlayerStatus") rather
     * than values; observers read the value back through the getters. dispose ends it.
     */
    private final ISubject<String> propertyChanged = new Subject<String>();
    /**
     * Current engine, or null before the first setUri, after a null uri and after release; the
     * listeners compare their engine against this field.
     */
    private IMediaPlayer media;
    private PlayerStatus status = PlayerStatus.Reset;
    private boolean buffering;
    /**
     * format and limited are read only when setUri opens a source, so setVideoSourceInformation
     * must come before setUri to take effect.
     */
    private String format = "";
    private boolean limited;
    /**
     * view, visible, volume and audioTrackName are kept here and handed to each new engine, so
     * they survive a source change.
     */
    private View view;
    private boolean visible = true;
    private float volume = 1f;
    private String audioTrackName = "";
    /**
     * Handle of the pending tick, or null when no tick chain is running; playing() uses the null
     * to avoid starting a second chain.
     */
    private IDisposable positionTicks;

    @Override
    public IObservable<String> onPropertyChanged() {
        return propertyChanged;
    }

    @Override
    public void setUri(Uri uri) {
        // Stops ticks, frees the old engine and returns the status to Reset before anything new is
        // opened; a null uri leaves the player empty in Reset.
        release();
        if (uri == null)
            return;
        try {
            final IMediaPlayer mp = factory.create(context, uri);
            media = mp;
            mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer m) {
                    // Ignores callbacks from an engine that a later setUri or release has
                    // replaced.
                    if (m == media) {
                        // Moves to Prepared only from Reset: if onVideoReady already set
                        // VideoReady, the status stays, but "Duration" is still raised.
                        if (status == PlayerStatus.Reset)
                            setStatus(PlayerStatus.Prepared);
                        raise("Duration");
                    }
                }

                @Override
                public void onVideoPlay(IMediaPlayer m) {
                }

                @Override
                public void onVideoReady(IMediaPlayer m) {
                    // Engines tell this before or after prepared; once playing it is old news.
                    if (m == media && (status == PlayerStatus.Reset || status == PlayerStatus.Prepared))
                        setStatus(PlayerStatus.VideoReady);
                }

                @Override
                public void onCCReady(IMediaPlayer m) {
                }
            });
            mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer m) {
                    if (m == media) {
                        // "Position" is raised before the status change, so observers see the
                        // final position before they see PlaybackCompleted.
                        raise("Position");
                        setStatus(PlayerStatus.PlaybackCompleted);
                    }
                }
            });
            mp.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(IMediaPlayer m) {
                    if (m == media)
                        raise("Position");
                }
            });
            mp.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer m, int what, int extra) {
                    // Returns false for a foreign engine and true once the current engine's error
                    // is logged and the status is Error.
                    if (m != media)
                        return false;
                    logger.deliverLog(LoggingLevel.STANDARD, "Player error " + what + "/" + extra, "error", "VIDEOPLAYER");
                    setStatus(PlayerStatus.Error);
                    return true;
                }
            });
            mp.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer m, int what, int extra) {
                    // Only buffering start and end count: start sets buffering to true and end
                    // sets it to false. Other info codes are passed over, and the result is always
                    // false.
                    if (m == media && (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START || what == IMediaPlayer.MEDIA_INFO_BUFFERING_END)) {
                        buffering = what == IMediaPlayer.MEDIA_INFO_BUFFERING_START;
                        raise("Buffering");
                    }
                    return false;
                }
            });
            // The watcher list comes from list injection and is only iterated when it is present.
            if (watchers != null)
                for (IMediaPlayerLifecycleWatcher w : watchers)
                    mp.addLifecycleWatcher(w);
            // The source and the cached settings go in before prepareAsync, so the engine is
            // configured before it prepares.
            mp.setDataSource(context, uri, format, limited);
            mp.setLimited(limited);
            mp.setCurrentAudioName(audioTrackName);
            mp.setVisible(visible);
            mp.setVolume(volume, volume);
            if (view != null)
                mp.setDisplay(view);
            mp.prepareAsync();
        } catch (Exception e) {
            logger.deliverLog(LoggingLevel.STANDARD, "Cannot open " + uri + ": " + e, "error", "VIDEOPLAYER");
            setStatus(PlayerStatus.Error);
        }
    }

    /**
     * Ticks stop before the engine is released. Reset is raised only if the status was something
     * else.
     */
    private void release() {
        stopPositionTicks();
        if (media != null) {
            media.release(true);
            media = null;
            buffering = false;
        }
        setStatus(PlayerStatus.Reset);
    }

    @Override
    public void setVideoSourceInformation(String format, boolean limited) {
        // A null format is stored as an empty string.
        this.format = format == null ? "" : format;
        this.limited = limited;
    }

    @Override
    public void setView(View view) {
        // The view is kept for later engines, and "View" is raised even when no engine is open.
        this.view = view;
        if (media != null) {
            try {
                media.setDisplay(view);
            } catch (Exception e) {
                logger.deliverLog(LoggingLevel.STANDARD, "Cannot show the video: " + e, "error", "VIDEOPLAYER");
            }
        }
        raise("View");
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (media != null)
            media.setVisible(visible);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (media != null)
            media.setVolume(volume, volume);
    }

    @Override
    public void play() {
        // Does nothing until a callback has moved the status out of Reset; Paused, stopped and
        // completed engines can start again.
        if (isReady()) {
            media.start();
            playing();
        }
    }

    @Override
    public void playLive() {
        if (isReady()) {
            media.startTail();
            playing();
        }
    }

    @Override
    public void playAt(long position, boolean live) {
        if (isReady()) {
            // In live mode a position at or past the duration plays from the tail. With a duration
            // of 60000, position 60000 calls startTail and position 59000 calls startAt(59000).
            if (live && position >= media.getDuration())
                media.startTail();
            else
                media.startAt(position);
            playing();
        }
    }

    @Override
    public void pause() {
        // Which statuses count as active playback is decided by PlayerStatus.isActivePlayback.
        if (media != null && status.isActivePlayback()) {
            media.pause();
            stopPositionTicks();
            setStatus(PlayerStatus.Paused);
        }
    }

    @Override
    public void endPlay(boolean playbackCompleted) {
        if (media != null && status.isPreparedForPlayback()) {
            media.stop();
            stopPositionTicks();
            // Observers see PlaybackCompleted or PlaybackStopped depending on the caller's flag,
            // not on the engine.
            setStatus(playbackCompleted ? PlayerStatus.PlaybackCompleted : PlayerStatus.PlaybackStopped);
        }
    }

    @Override
    public void seek(long position) {
        // The engine's seek-complete callback then raises "Position".
        if (isReady())
            media.seekTo(position);
    }

    @Override
    public long getPosition() {
        // With no engine, position, duration and bitrate all read as 0.
        return media != null ? media.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return media != null ? media.getDuration() : 0;
    }

    @Override
    public int getBitrate() {
        return media != null ? media.getBitrate() : 0;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void setCurrentAudioTrackName(String name) {
        audioTrackName = name == null ? "" : name;
        if (media != null)
            media.setCurrentAudioName(audioTrackName);
    }

    @Override
    public void setAudioTrackName(String name) {
        // Same as setCurrentAudioTrackName: null becomes an empty string and is stored for later
        // engines.
        setCurrentAudioTrackName(name);
    }

    @Override
    public void selectCC(TrackPanel track) {
        if (media != null)
            media.selectCC(track);
    }

    @Override
    public void enableVr() {
        if (media != null)
            media.enableVr();
    }

    @Override
    public boolean askCapabilityVideoPlugin(CapabilityVideoPlugin capability) {
        // False when no engine is open.
        return media != null && media.askCapabilityPlugin(capability);
    }

    @Override
    public void dispose() {
        // release raises a final Reset before the subject is disposed, so observers still receive
        // it.
        release();
        propertyChanged.dispose();
    }

    private boolean isReady() {
        // Ready means an engine exists and a callback or a play call has moved the status past
        // Reset, with no error since.
        return media != null && status != PlayerStatus.Reset && status != PlayerStatus.Error;
    }

    private void playing() {
        // The status is set first, so the tick scheduled next sees Playing. A second play while a
        // chain is pending starts no new chain.
        setStatus(PlayerStatus.Playing);
        if (positionTicks == null)
            tick();
    }

    /**
     * Raises "Position" now and every period while playing.
     */
    private void tick() {
        // Raises immediately and then schedules the next tick. When a tick finds the status is no
        // longer Playing, it clears the handle so the next playing() starts a fresh chain.
        raise("Position");
        positionTicks = UiThreadScheduler.instance.schedule(new Runnable() {
            @Override
            public void run() {
                if (status == PlayerStatus.Playing)
                    tick();
                else
                    positionTicks = null;
            }
        }, POSITION_PERIOD_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void stopPositionTicks() {
        if (positionTicks != null) {
            positionTicks.dispose();
            positionTicks = null;
        }
    }

    private void setStatus(PlayerStatus value) {
        // Repeated values raise nothing, so observers get one "PlayerStatus" per real change.
        if (status != value) {
            status = value;
            raise("PlayerStatus");
        }
    }

    private void raise(String property) {
        propertyChanged.onNext(property);
    }
}
