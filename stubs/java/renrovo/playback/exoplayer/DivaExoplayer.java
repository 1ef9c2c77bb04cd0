// Stand-in for DivaExoplayer, the product's video engine (an IMediaPlayer over its ExoPlayer-based
// library renrovo.exoplayer), which is not served by any registry. It is a renderer, so this
// stand-in draws nothing: it reads the length of an HLS source (the #EXTINF segments of the media
// playlist, through the first variant of a master playlist, whose BANDWIDTH is the bitrate it
// reports; a playlist without #EXT-X-ENDLIST is live and never ends), and keeps a clock that
// advances while playing, reports position and duration, plays, pauses, seeks and completes at the
// duration.
package renrovo.playback.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.Streams;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.MediaTrackingParameters;
import com.renrovo.playback.PlayerInfo;
import com.renrovo.playback.TrackInfo;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;

import renrovo.exoplayer.library.AdaptiveStreamingSettings;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DivaExoplayer implements IMediaPlayer {
    private static final String VERSION = "DivaExoplayer stand-in 1.0";
    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");

    private final IProductLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ISubject<PlayerInfo> statusSubject = new ReplaySubject<PlayerInfo>(1);

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;

    private Uri uri;
    private boolean limited;
    private View display;

    private boolean prepared;
    private boolean released;
    private boolean playing;
    private boolean paused;
    /** Milliseconds; 0 while unknown; for a live source the length of its window. */
    private long duration;
    private boolean live;
    /** Bits per second of the variant played; 0 where the source gives none. */
    private int bitrate;
    /** The position when the clock was last set, and the clock time then. */
    private long position;
    private long positionSetAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            if (!playing)
                return;
            position = duration;
            playing = false;
            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_END_PLAY, ""));
            OnCompletionListener l = completionListener;
            if (l != null)
                l.onCompletion(DivaExoplayer.this);
        }
    };

    public DivaExoplayer(Context context, IProductLogger logger, int subtitleViewId, ViewGroup root,
                         AdaptiveStreamingSettings adaptiveStreamingSettings) {
        this.logger = logger;
    }

    // region source and preparation

    @Override
    public void setDataSource(String path) throws IOException {
        this.uri = Uri.parse(path);
    }

    @Override
    public void setDataSource(Context context, Uri uri, String contentType, boolean limited) throws IOException {
        this.uri = uri;
        this.limited = limited;
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        throw new IOException("file descriptors are not played");
    }

    @Override
    public void prepare() throws IOException {
        readLength();
        onPreparedNow();
    }

    /**
     * Reads the source on a thread of its own and reports prepared, or an IO error, on the main
     * thread.
     */
    @Override
    public void prepareAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readLength();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPreparedNow();
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fail(e.toString());
                        }
                    });
                }
            }
        }, "DivaExoplayer-prepare").start();
    }

    private void readLength() throws IOException {
        if (uri == null)
            throw new IOException("no source");
        bitrate = 0;
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (!path.endsWith(".m3u8")) {
            // Other containers are not read: their length stays unknown, as for a live source.
            live = true;
            return;
        }
        String address = uri.toString();
        String playlist = fetch(address);
        // A master playlist: the length is that of its first variant.
        String[] lines = playlist.split("\r?\n");
        for (int i = 0; i < lines.length - 1; i++) {
            if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                Matcher bandwidth = BANDWIDTH.matcher(lines[i]);
                if (bandwidth.find())
                    bitrate = Integer.parseInt(bandwidth.group(1));
                address = new URL(new URL(address), lines[i + 1].trim()).toString();
                playlist = fetch(address);
                lines = playlist.split("\r?\n");
                break;
            }
        }
        double seconds = 0;
        for (String line : lines) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            }
        }
        live = !playlist.contains("#EXT-X-ENDLIST");
        duration = Math.round(seconds * 1000);
    }

    private static String fetch(String address) throws IOException {
        String text = Streams.readAllText(new URL(address).openStream());
        if (!text.startsWith("#EXTM3U"))
            throw new IOException("not a playlist: " + address);
        return text;
    }

    private void onPreparedNow() {
        if (released)
            return;
        prepared = true;
        logger.deliverLog(LoggingLevel.DEBUG, "prepared " + uri + " duration " + duration + (live ? " (live)" : ""), "info", "DIVA_EXOPLAYER");
        OnPreparedListener l = preparedListener;
        if (l != null) {
            l.onPrepared(this);
            // Nothing is drawn, so the first frame is ready as soon as the source is.
            l.onVideoReady(this);
        }
    }

    private void fail(String reason) {
        if (released)
            return;
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, reason));
        OnErrorListener l = errorListener;
        if (l != null)
            l.onError(this, MEDIA_ERROR_IO, 0);
    }

    // endregion

    // region clock

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        if (!playing)
            return position;
        long p = position + (now() - positionSetAt);
        return !live && duration > 0 ? Math.min(p, duration) : p;
    }

    @Override
    public long getDuration() {
        return live && playing ? Math.max(duration, getCurrentPosition()) : duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    private void setPosition(long value) {
        position = Math.max(0, !live && duration > 0 ? Math.min(value, duration) : value);
        positionSetAt = now();
        handler.removeCallbacks(completion);
        if (playing && !live)
            handler.postDelayed(completion, Math.max(0, duration - position));
    }

    @Override
    public void start() {
        if (!prepared || released || playing)
            return;
        if (!live && position >= duration)
            position = 0;
        playing = true;
        setPosition(position);
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PLAY, ""));
        if (paused) {
            paused = false;
            OnPreparedListener l = preparedListener;
            if (l != null)
                l.onVideoPlay(this);
        }
    }

    @Override
    public void startAt(long startingPosition) {
        setPosition(startingPosition);
        start();
    }

    @Override
    public void startHead() {
        startAt(0);
    }

    @Override
    public void startTail() {
        startAt(duration);
    }

    @Override
    public void pause() {
        if (!playing)
            return;
        position = getCurrentPosition();
        playing = false;
        paused = true;
        handler.removeCallbacks(completion);
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PAUSE, ""));
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void seekTo(long pos) {
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_SEEK_START, String.valueOf(getCurrentPosition())));
        setPosition(pos);
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_SEEK_END, String.valueOf(position)));
        OnSeekCompleteListener l = seekCompleteListener;
        if (l != null)
            l.onSeekComplete(this);
    }

    @Override
    public void release(boolean isFullReset) {
        pause();
        released = true;
        handler.removeCallbacks(completion);
    }

    @Override
    public void reset() {
        pause();
        prepared = false;
        uri = null;
        position = 0;
        duration = 0;
    }

    // endregion

    // region listeners and status

    @Override
    public void setPlayerInfo(PlayerInfo playerInfo) {
        statusSubject.onNext(playerInfo);
    }

    @Override
    public IObservable<PlayerInfo> getStatusSubject() {
        return statusSubject;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void addLifecycleWatcher(IMediaPlayerLifecycleWatcher w) {
    }

    // endregion

    // region what a renderer would show (nothing here)

    @Override
    public void setDisplay(View view) throws IOException {
        display = view;
    }

    @Override
    public void setVisible(boolean isVisible) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public int getVideoWidth() {
        // Width and height are always 0, as nothing is decoded; a player that renders the video,
        // as Android's MediaPlayer does, reports its size here.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public Object getPlaybackComponent() {
        return display;
    }

    @Override
    public void enableVr() {
    }

    // endregion

    // region tracks and settings

    /**
     * The clock and the selections stay as they are across background and foreground.
     */
    @Override
    public boolean askCapabilityPlugin(CapabilityVideoPlugin c) {
        return c == CapabilityVideoPlugin.backgroungPersistence;
    }

    @Override
    public void setCurrentAudioName(String audioName) {
    }

    @Override
    public int getCurrentAudioTrackId() {
        return 0;
    }

    @Override
    public boolean isCCAvailable() {
        return false;
    }

    @Override
    public void selectCC(TrackPanel value) {
    }

    @Override
    public List<TrackInfo> getTrackInfos() {
        return new ArrayList<TrackInfo>();
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public void setLimited(boolean limit) {
        this.limited = limit;
    }

    @Override
    public boolean getLimited() {
        return limited;
    }

    @Override
    public void setApplicativeLiveBackOff(int liveBackOffSeconds) {
    }

    @Override
    public String getVideoVersionPlugin() {
        return VERSION;
    }

    // endregion
}
