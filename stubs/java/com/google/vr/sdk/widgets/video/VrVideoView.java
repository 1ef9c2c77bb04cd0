// Stand-in for VrVideoView, the 360 video widget of the Google VR SDK (not served by any
// registry). It is a device and renderer, so this stand-in draws nothing: it is a plain View that
// "loads" a video by reading it from its address on a thread of its own - an HLS media playlist
// (Options.inputFormat 2: its length is the sum of its #EXTINF segments; a master playlist is not
// played and gives a load error without a message) or an MP4 file (any other format: its length is
// read from the movie header box) - and reports load success or error, keeps a clock that advances
// while playing, reports position and duration, pauses, seeks, completes at the end, and tells its
// listener of display mode changes and taps. Listener calls are made on the main thread.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * onNewFrame is never called here, while the VR SDK calls it for each frame drawn.
 */
public class VrVideoView extends View {

    /** How a video is given to loadVideo. */
    public static class Options {
        /** 1 mono, 2 stereo over-under. */
        public int inputType = 1;
        /** 1 a plain file such as MP4, 2 HLS. */
        public int inputFormat = 1;
    }

    /**
     * The VR SDK also has FULLSCREEN_MONO.
     */
    public static class DisplayMode {
        public static final int EMBEDDED = 1;
        public static final int FULLSCREEN_STEREO = 2;
    }

    private static final int FORMAT_HLS = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VrVideoEventListener listener = new VrVideoEventListener();
    private int displayMode = DisplayMode.EMBEDDED;

    /** Counts the loads, so the result of a replaced load is dropped. */
    private int load;
    private boolean loaded;
    private boolean playing;
    /** Milliseconds; 0 until a video is loaded. */
    private long duration;
    /** The position when the clock was last set, and the clock time then. */
    private long position;
    private long positionSetAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            synchronized (VrVideoView.this) {
                if (!playing)
                    return;
                position = duration;
                playing = false;
            }
            listener.onCompletion();
        }
    };

    public VrVideoView(Context context) {
        super(context);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // region the widget's own buttons and views (none are drawn)

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setTransitionViewEnabled(boolean enabled) {
    }

    // endregion

    public void setEventListener(VrVideoEventListener listener) {
        this.listener = listener == null ? new VrVideoEventListener() : listener;
    }

    /**
     * A change of mode is told to the listener, on the main thread.
     */
    public void setDisplayMode(final int mode) {
        synchronized (this) {
            if (mode == displayMode)
                return;
            displayMode = mode;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplayModeChanged(mode);
            }
        });
    }

    public synchronized int getDisplayMode() {
        return displayMode;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        listener.onClick();
        return true;
    }

    // region loading

    /**
     * Replaces the current video: the clock stops at 0 until the new one has loaded.
     */
    public void loadVideo(final Uri uri, Options options) throws IOException {
        if (uri == null || options == null)
            throw new IOException("no video");
        final boolean hls = options.inputFormat == FORMAT_HLS;
        final int thisLoad;
        synchronized (this) {
            thisLoad = ++load;
            forget();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                long length = 0;
                try {
                    byte[] content = fetch(uri.toString());
                    length = hls ? playlistLength(new String(content, "UTF-8")) : mp4Length(content);
                    error = length < 0 ? null : "";
                } catch (IOException e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                report(thisLoad, length, error);
            }
        }, "VrVideoView-load").start();
    }

    /**
     * error "" is a success; null or a message a failure.
     */
    private void report(final int thisLoad, final long length, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (VrVideoView.this) {
                    if (thisLoad != load)
                        return;
                    if ("".equals(error)) {
                        loaded = true;
                        duration = length;
                        setPosition(position);
                    }
                }
                if ("".equals(error))
                    listener.onLoadSuccess();
                else
                    listener.onLoadError(error);
            }
        });
    }

    private static byte[] fetch(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400)
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + " for " + address);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * The length of a media playlist in milliseconds; -1 for a master playlist.
     */
    private static long playlistLength(String playlist) throws IOException {
        if (!playlist.startsWith("#EXTM3U"))
            throw new IOException("not a playlist");
        if (playlist.contains("#EXT-X-STREAM-INF"))
            return -1;
        double seconds = 0;
        for (String line : playlist.split("\r?\n")) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                seconds += Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim());
            }
        }
        if (seconds <= 0)
            throw new IOException("playlist without segments");
        return Math.round(seconds * 1000);
    }

    /**
     * The length of an MP4 file in milliseconds, from the duration and time scale of the movie
     * header box (moov/mvhd).
     */
    private static long mp4Length(byte[] file) throws IOException {
        int moov = box(file, 0, file.length, "moov");
        if (moov < 0)
            throw new IOException("not an MP4 video");
        int mvhd = box(file, moov + 8, moov + (int) uint(file, moov, 4), "mvhd");
        if (mvhd < 0)
            throw new IOException("MP4 video without a movie header");
        int at = mvhd + 8;
        boolean version1 = file[at] == 1;
        at += 4 + (version1 ? 16 : 8);
        long timeScale = uint(file, at, 4);
        long units = uint(file, at + 4, version1 ? 8 : 4);
        if (timeScale <= 0)
            throw new IOException("MP4 video without a time scale");
        return units * 1000 / timeScale;
    }

    /** The offset of the first box of that type between from and to, or -1. */
    private static int box(byte[] file, int from, int to, String type) {
        int at = from;
        while (at + 8 <= Math.min(to, file.length)) {
            long size = uint(file, at, 4);
            if (new String(file, at + 4, 4).equals(type))
                return at;
            if (size < 8)
                return -1;
            at += size;
        }
        return -1;
    }

    private static long uint(byte[] b, int at, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes && at + i < b.length; i++)
            value = (value << 8) | (b[at + i] & 0xff);
        return value;
    }

    // endregion

    // region clock

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    private void forget() {
        handler.removeCallbacks(completion);
        loaded = false;
        playing = false;
        duration = 0;
        position = 0;
        positionSetAt = now();
    }

    private void setPosition(long value) {
        position = Math.max(0, duration > 0 ? Math.min(value, duration) : value);
        positionSetAt = now();
        handler.removeCallbacks(completion);
        if (playing && loaded)
            handler.postDelayed(completion, Math.max(0, duration - position));
    }

    public synchronized long getCurrentPosition() {
        if (!playing || !loaded)
            return position;
        return Math.min(position + (now() - positionSetAt), duration);
    }

    public synchronized long getDuration() {
        return duration;
    }

    /**
     * Asked before the video has loaded, playback starts once it has.
     */
    public synchronized void playVideo() {
        if (playing)
            return;
        if (loaded && position >= duration)
            position = 0;
        playing = true;
        setPosition(position);
    }

    public synchronized void pauseVideo() {
        position = getCurrentPosition();
        playing = false;
        setPosition(position);
    }

    public synchronized void seekTo(long positionMillis) {
        setPosition(positionMillis);
    }

    /**
     * Does nothing here; the VR SDK pauses its 3D rendering.
     */
    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    /**
     * Stops playback and forgets the video; a later loadVideo starts again.
     */
    public synchronized void shutdown() {
        load++;
        forget();
    }

    // endregion
}
