/*
 * Adapts a VrVideoView widget to the IMediaPlayer interface so 360 and VR video can be driven like
 * any other player. Each new VideoData with a changed 360 mode rebuilds the widget options, hides
 * and pauses the view, loads the source and fires the prepared callbacks. The inner
 * VideoEventListener then resumes rendering and playback when loading succeeds. For non-MP4
 * sources whose first load fails without a message, the master playlist is fetched on a worker
 * thread, one variant is chosen, and that variant is loaded on the UI thread. The flags
 * errorNotified, manifestParsed, isVideoLoaded and paused, together with the VR-enabled
 * preference, tie these paths together, and PlayerInfo status events go to one subject.
 */
package com.renrovo.plugin360.vrlib.playback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.ICollectorEventsVideo;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.commons.regex.Matcher;
import com.renrovo.commons.regex.Pattern;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IScreenManager;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.MediaTrackingParameters;
import com.renrovo.playback.PlayerInfo;
import com.renrovo.playback.TrackInfo;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerLifecycleWatcher;
import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Widget calls come from the VideoData subscription on the UI thread, from scheduled UI tasks, and
 * from whatever thread calls the public methods; propertiesLock guards the listener setters and
 * the play and seek sequences.
 */
public class Player360 implements IMediaPlayer {

    /**
     * The given view becomes the playback component and is also captured by the subscription and
     * lifecycle callbacks; multicam moves the onVideoReady callback from load time to
     * onLoadSuccess.
     */
    public Player360(Context context, Activity activity, int idViewSurface, ILifeCycleManager lifecycle, IObservable<VideoData> subject, IScreenManager screenManager, VrVideoView view, boolean multicam,
                     IAnalyticsEventTracker tracker, ICollectorEventsVideo collectorEventsVideo, IObservable<Boolean> videoDataError) {

        this.activity = activity;
        this.idSurfaceView = idViewSurface;
        this.statusSubject = new ReplaySubject<PlayerInfo>(1);
        watchers = new ArrayList<IMediaPlayerLifecycleWatcher>();
        lifeCycleManager = lifecycle;
        this.vrVideoView = view;
        this.options = new VrVideoView.Options();
        listener = new VideoEventListener();
        this.screenManager = screenManager;
        this.multicam =multicam;
        this.collectorEventsVideo = collectorEventsVideo;
        this.context =context;
        subjectSelectionNextVideo = new Subject<Boolean>();
        // Mode 0 is Context.MODE_PRIVATE; these preferences hold the VR-enabled flag that
        // onDisplayModeChanged writes and many callbacks read.
        settingsPreferences = this.context.getSharedPreferences("com.renrovo.diva.core", 0);
        this.tracker =tracker;

        // distinctUntilChanged drops a VideoData equal to the previous one, and observeOn moves
        // handling to the UI thread because every step touches the widget.
        videoDataSubscription = Observables.from(subject).distinctUntilChanged()
                .observeOn(UiThreadScheduler.instance)
                .subscribe(new Observer<VideoData>() {
                    @Override
                    public void onNext(final VideoData t) {
                        // Options are rebuilt on every emission, but the load below runs only when
                        // the 360 mode differs, ignoring case, from the last one; mode360 starts
                        // empty, so a first VideoData with MONOSCOPIC360 loads and a following one
                        // with monoscopic360 is ignored.
                        options = new VrVideoView.Options();

                        if (!mode360.equalsIgnoreCase(t.mode360)) {

                            // Kept so reloadUrl can rebuild the options for a reloaded variant.
                            vd = t;

                            mode360 = t.mode360;
                            refreshOptions360(t);

                            try {

                                // temporaryVRMode is set by release while VR is enabled; the
                                // widget drops to embedded mode and goes back to stereo fullscreen
                                // 500 ms later, and while the flag is set trackVrMode records
                                // nothing.
                                if (temporaryVRMode) {
                                    view.setDisplayMode(VrVideoView.DisplayMode.EMBEDDED);
                                    Log.e("360VR", "switch workaround");
                                    UiThreadScheduler.instance.schedule(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                view.setDisplayMode(VrVideoView.DisplayMode.FULLSCREEN_STEREO);
                                                                                temporaryVRMode = false;
                                                                            }
                                                                        }, 500,
                                            TimeUnit.MILLISECONDS);

                                }

                                // Per-load flags are reset so the previous source cannot affect
                                // the new one: a leftover errorNotified would make both load
                                // callbacks return early, and a leftover isVideoLoaded would skip
                                // the resume path.
                                errorNotified = false;
                                manifestParsed = false;
                                isVideoLoaded = false;

                                // The view stays hidden until onLoadSuccess makes it visible 500
                                // ms after a successful load.
                                view.setVisibility(View.GONE);

                                view.pauseVideo();
                                view.pauseRendering();

                                // With an empty source nothing is loaded, yet the prepared
                                // callbacks below still fire.
                                if (!t.videosource.equals("")) {
                                    Log.e("360SWITCH", "loadURl");
                                    view.loadVideo(Uri.parse(t.videosource), options);
                                }

                                // Without multicam, onVideoReady fires right after the load is
                                // requested; with multicam it fires from onLoadSuccess once
                                // playback starts.
                                if(!multicam) {
                                    callVideoReady();
                                }
                                callPrepared();


                            } catch (Exception e) {
                                // Any failure while switching, including an IOException from
                                // loadVideo, becomes the standard error notification.
                                Log.d("Player360", e.toString());
                                notifyErrorPlayer();
                            }

                        }
                    }
                });
        this.lifeCycleManager.addListener(new ILifeCycleManager.ILifeCycleListener() {
            @Override
            public void onStatuChanged(ILifeCycleManager.State oldstate, ILifeCycleManager.State newstate) {
                // Background pauses both playback and rendering, Foreground resumes only rendering
                // so playback waits for a start call, and Destroyed tears the widget and
                // subscriptions down through onDestroy.
                switch (newstate) {
                    case Background:
                        view.pauseVideo();
                        view.pauseRendering();
                        break;
                    case Foreground:
                        view.resumeRendering();
                        break;
                    case Destroyed:
                        onDestroy();
                        isToRelease = true;
                        break;
                }
            }
        });

        this.vrVideoView.setEventListener(listener);

        // Any emission, whatever its value, schedules a check 1 s later on the UI thread; only
        // when VR is enabled does it leave VR mode and set videoDataErrorNotified, which then
        // makes every later onLoadSuccess take the resume path.
        videoDataErrorSubscription = Observables.from(videoDataError).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean t) {
                UiThreadScheduler.instance.schedule(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if(settingsPreferences.getBoolean("diva.settings.vr.enabled", false)) {
                                                                videoDataErrorNotified = true;
                                                                temporaryVRMode = false;
                                                                view.setDisplayMode(VrVideoView.DisplayMode.EMBEDDED);
                                                            }
                                                        }
                                                    },
                        1000, TimeUnit.MILLISECONDS);

            }
        });
    }

    /**
     * The input type comes from the field mode360 and the format from the given VideoData; onNext
     * has just copied t.mode360 into the field, and reloadUrl passes the stored vd.
     */
    private void refreshOptions360(VideoData t) {
        // inputType 1 is logged as mono and 2 as stereo; only UPDOWN360 selects 2, so
        // STEREOSCOPIC360, an empty mode or any unknown mode all get 1.
        if (mode360.equalsIgnoreCase(MONOSCOPIC)) {
            options.inputType = 1;
            Log.e("360", "setinputType: MONO");

        } else if (mode360.equalsIgnoreCase(UPDOWN)) {
            options.inputType = 2;
            Log.e("360", "setinputType: STEREO");
        } else {
            options.inputType = 1;
            Log.e("360", "setinputType: MONO");
        }

        // MP4 in any letter case selects format 1; every other format gets 2, which is logged as
        // HLS.
        if (t.videoFormat.equalsIgnoreCase("MP4")) {
            options.inputFormat = 1;
        } else {

            options.inputFormat = 2;
            Log.e("360", "setinputFormat HLS");
        }
    }

    private static final String STEREOSCOPIC = "STEREOSCOPIC360";
    private static final String MONOSCOPIC = "MONOSCOPIC360";
    private static final String UPDOWN = "UPDOWN360";
    private static final String VIDEO_360 = "360";
    private static final String VR = "vr";
    /**
     * Static, so one value is shared by every Player360 instance; release sets it, while
     * onLoadSuccess, the videoDataError handler, notifyErrorPlayer and the delayed switch in
     * onNext clear it.
     */
    private static boolean temporaryVRMode = false;
    private ISubject<PlayerInfo> statusSubject;
    private List<IMediaPlayerLifecycleWatcher> watchers;
    private ILifeCycleManager lifeCycleManager;
    private VrVideoView vrVideoView;
    private VideoEventListener listener;
    private OnPreparedListener extPreparedListener;
    private OnCompletionListener extCompletionListener;
    private OnBufferingUpdateListener extBufferingUpdateListener;
    private OnSeekCompleteListener extSeekCompleteListener;
    private OnErrorListener extErrorListener;
    private OnInfoListener extInfoListener;
    private VrVideoView.Options options;
    private Module360Config module360Config;
    private IScreenManager screenManager;
    private Context context;
    private boolean multicam;
    /**
     * Set after the first successful load of a source; once set, later onLoadSuccess calls do
     * nothing unless VR is enabled or a videoData error was seen.
     */
    private boolean isVideoLoaded;
    private ISubject<Boolean> subjectSelectionNextVideo;
    /**
     * True once a reload has been tried or an error reported; a later load error with a null
     * message then reports an error instead of fetching the playlist again.
     */
    private boolean manifestParsed;
    private boolean isToRelease = false;
    private Activity activity;
    private String TAG = "IjkVideoView";
    private boolean paused;
    /**
     * Empty until the first VideoData, so any first non-empty mode counts as a change.
     */
    private String mode360 = "";
    private Object propertiesLock = new Object();
    private int idSurfaceView;
    private ICollectorEventsVideo collectorEventsVideo;
    private String formatVideo;
    /**
     * Once true, both load callbacks return without effect until the next VideoData resets it.
     */
    private boolean errorNotified;
    private Uri uri;
    /**
     * Only ever set to true, in the videoDataError handler; after that it stays set for this
     * instance.
     */
    private boolean videoDataErrorNotified;
    private SharedPreferences settingsPreferences;
    private IDisposable videoDataSubscription;
    private IDisposable videoDataErrorSubscription;
    private VideoData vd;
    private View view;
    private IAnalyticsEventTracker tracker;

    /*<---- INTERFACE METHODS ---->*/
    public String getVideoVersionPlugin() { return null; }
    /**
     * Every play, pause, seek, error and end event goes through here to statusSubject.
     */
    public void setPlayerInfo(PlayerInfo codeEvent) { statusSubject.onNext(codeEvent); }
    public IObservable<PlayerInfo> getStatusSubject() { return statusSubject;}
    public boolean isCCAvailable() { return false;}
    public void selectCC(TrackPanel selection) {}

    @Override
    public void addLifecycleWatcher(IMediaPlayerLifecycleWatcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public Object getPlaybackComponent() {
        return vrVideoView;
    }

    /**
     * Every capability is reported as supported.
     */
    @Override
    public boolean askCapabilityPlugin(CapabilityVideoPlugin capability) {
        switch (capability) {
            //NOT IMPLEMENTED
            default:
                return true;
        }
    }

    public long getCurrentPosition() { return vrVideoView.getCurrentPosition(); }

    /**
     * Zero or negative durations from the widget are reported as 0, so startTail seeks to 0 when
     * no duration is known yet.
     */
    public long getDuration() {return vrVideoView.getDuration() > 0 ? vrVideoView.getDuration() : 0; }

    //NOT IMPLEMENTED
    public int getVideoHeight() { return 0; }
    public int getVideoWidth() { return 0; }
    public int getBitrate() { return 0; }
    public List<TrackInfo> getTrackInfos() { return null; }
    public int getCurrentAudioTrackId() { return 0; }
    public void setCurrentAudioName(String name) {}

    /**
     * Derived only from the paused flag, which starts false, so this reports playing until pause
     * is called, even before any start.
     */
    public boolean isPlaying() {
        return !paused;
    }

    @Override
    public void setApplicativeLiveBackOff(int backOffSeconds) {

    }

    /**
     * Runs 200 ms later on the UI thread; onVideoPlay fires only on a transition out of paused, so
     * a start while already playing emits D3_PLAY but no callback.
     */
    public void start()  {

        UiThreadScheduler.instance.schedule(new Runnable() {
                                                @Override
                                                public void run() {
                                                    synchronized (propertiesLock) {
                                                        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PLAY, ""));

                                                        Log.e("360", "call play of 360 plugin with current position: " + getCurrentPosition());
                                                        vrVideoView.playVideo();
                                                        if (paused) {
                                                            callVideoPlay();
                                                            paused = false;
                                                        }
                                                    }
                                                }
                                            },
                200, TimeUnit.MILLISECONDS);

    }

    /**
     * Unlike start, this runs at once on the caller's thread and seeks before playing.
     */
    public void startAt(long position){
        synchronized (propertiesLock) {
            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PLAY, ""));
            vrVideoView.seekTo(position);
            vrVideoView.playVideo();
            if (paused) {

                callVideoPlay();
                paused = false;
            }
        }
    }

    /**
     * Plays from the current position without emitting a status event.
     */
    public void startHead()  {
        synchronized (propertiesLock) {

            vrVideoView.playVideo();
            if (paused) {
                callVideoPlay();
                paused = false;
            }
        }
    }

    public void startTail() {
        synchronized (propertiesLock) {


            // Seeking to the duration plays from the end, the newest data for a live stream; with
            // an unknown duration getDuration gives 0.
            Log.e("360LIVE", "start tail with duration: " + getDuration());
            vrVideoView.seekTo(getDuration());
            vrVideoView.playVideo();
            if (paused) {

                callVideoPlay();
                paused = false;
            }
        }
    }

    public void enableVr() {
        synchronized (propertiesLock) {
            // The collector records the vr display mode here, while trackVrMode sets 360 back when
            // VR is turned off; paused is cleared without firing onVideoPlay.
            collectorEventsVideo.updateEventVideoArguments("video_display_mode",VR );
            vrVideoView.setDisplayMode(VrVideoView.DisplayMode.FULLSCREEN_STEREO);
            paused = false;
        }
    }

    public void stop() { }

    /**
     * Runs without propertiesLock, unlike the start methods.
     */
    public void pause() {
        vrVideoView.pauseVideo();
        paused = true;
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_PAUSE, ""));
    }


    public void prepare() throws IOException {

    }

    public void prepareAsync() {


    }

    /**
     * When VR is enabled, temporaryVRMode is set so the next source switch passes through embedded
     * mode before returning to stereo; the widget is shut down only when cleartargetstate is true,
     * otherwise it stays paused.
     */
    public void release(boolean cleartargetstate) {

        vrVideoView.pauseVideo();
        vrVideoView.pauseRendering();

        if(settingsPreferences.getBoolean("diva.settings.vr.enabled",false)){
            temporaryVRMode = true;
        }

        if(cleartargetstate) {

            vrVideoView.shutdown();
        }

    }

    public void reset() {
    }

    /**
     * The start event carries the position before the seek and the end event the target, so
     * seeking to 90000 ms reports 90000; SEEK_END is sent as soon as the widget's seekTo returns.
     */
    public void seekTo(long timeInMillis) {

        synchronized (propertiesLock) {
            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_SEEK_START, String.valueOf(getCurrentPosition())));

            vrVideoView.seekTo(timeInMillis);

            //notifiy seek end for UI
            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_SEEK_END, String.valueOf((int)timeInMillis)));
            callSeekComplete();
        }
    }

    public void setDataSource(String path) throws IOException {

    }

    /**
     * Only the URI and format are stored; nothing is loaded here. onLoadError compares the format
     * with MP4 case-sensitively, and reloadUrl fetches the playlist from this URI.
     */
    public void setDataSource(Context context, Uri uri, String format, boolean limited) throws IOException {

        this.uri = uri;
        this.formatVideo = format ;
    }

    public void setDataSource(FileDescriptor fd) throws IOException {

    }

    public void setDisplay(View view) throws IOException {
        this.view = view;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {}

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        synchronized (propertiesLock) {
            extBufferingUpdateListener = l;
        }
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        synchronized (propertiesLock) {
            extCompletionListener = l;
        }
    }

    public void setOnErrorListener(OnErrorListener l) {
        synchronized (propertiesLock) {
            extErrorListener = l;
        }
    }

    public void setOnInfoListener(OnInfoListener l) {
        synchronized (propertiesLock) {
            extInfoListener = l;
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        synchronized (propertiesLock) {
            extPreparedListener = l;
        }
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        synchronized (propertiesLock) {
            extSeekCompleteListener = l;
        }
    }

    //NOT IMPLEMENTED
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {}
    public void setVolume(float leftVolume, float rightVolume) {}
    public void setWakeMode(Context context, int mode) {}
    public void setVisible(boolean visible) {}
    public void setLimited(boolean limited) {}
    public boolean getLimited() {return false;}

    private void callBuffering(int percent) {
        // The listener field is copied to a local first so the null check and the call see the
        // same reference even if a setter replaces it in between.
        OnBufferingUpdateListener callback = extBufferingUpdateListener;
        if (callback != null)
            callback.onBufferingUpdate(this, percent);
    }

    private void callCompletion() {
        OnCompletionListener callback = extCompletionListener;
        if (callback != null)
            callback.onCompletion(this);
    }

    private void callError(int arg1, int arg2) {
        OnErrorListener callback = extErrorListener;
        if (callback != null)
            callback.onError(this, arg1, arg2);
    }

    private void callInfo(int arg1, int arg2) {
        OnInfoListener callback = extInfoListener;
        if (callback != null)
            callback.onInfo(this, arg1, arg2);
    }

    private void callPrepared() {
        OnPreparedListener callback;
        // The listener is read under propertiesLock and invoked after the lock is released, so the
        // callback never runs while holding it.
        synchronized (propertiesLock) {
            callback = extPreparedListener;
        }
        if (callback != null)
            callback.onPrepared(this);

    }

    private void callVideoReady() {
        OnPreparedListener callback;
        synchronized (propertiesLock) {
            callback = extPreparedListener;
        }
        if (callback != null)
            callback.onVideoReady(this);

    }

    private void callVideoPlay() {
        OnPreparedListener callback;
        synchronized (propertiesLock) {
            callback = extPreparedListener;
        }
        if (callback != null)
            callback.onVideoPlay(this);

    }


    private void callSeekComplete() {
        OnSeekCompleteListener callback = extSeekCompleteListener;
        if (callback != null)
            callback.onSeekComplete(this);
    }


    public void onPause() { }


    /**
     * Receives the widget's callbacks and reads and updates the player's shared flags; onLoadError
     * may hand work to a worker thread.
     */
    private class VideoEventListener extends VrVideoEventListener {
        /**
         * Called by video widget when it's done loading the video.
         */
        @Override
        public void onLoadSuccess() {
            // After an error has been reported for this source, a late success is ignored.
            if(!errorNotified) {
                super.onLoadSuccess();
                Log.e("360", "onLoadSuccess");

                temporaryVRMode = false;

                // Resumes when this is the first success for the source, VR is enabled, or a
                // videoData error was seen; a repeat success with VR off and no data error changes
                // nothing.
                if (!isVideoLoaded || settingsPreferences.getBoolean("diva.settings.vr.enabled",false) || videoDataErrorNotified) {
                    vrVideoView.resumeRendering();

                    // A paused player resumes rendering without starting playback, and a multicam
                    // player signals readiness only when playback actually starts.
                    if(!paused) {
                        vrVideoView.playVideo();
                        if(multicam){
                            callVideoReady();
                        }
                    }

                    Log.e("360", "call video play to remove loader");
                    // Sent whether or not playback started, since per its log message it removes
                    // the loader.
                    callVideoPlay();

                    // Undoes the View.GONE set when the source was switched, 500 ms after loading.
                    UiThreadScheduler.instance.schedule(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                vrVideoView.setVisibility(View.VISIBLE);
                                                            }
                                                        },
                            500, TimeUnit.MILLISECONDS);

                    isVideoLoaded = true;
                }
            }
        }

        /**
         * Called by video widget on a loading error.
         */
        @Override
        public void onLoadError(String errorMessage) {
            super.onLoadError(errorMessage);
            Log.e("360SWITCH", "error Raised: "+errorMessage);
            // MP4 failures are reported at once. For other formats a non-null message, or a null
            // message after a reload was already tried, is reported; only a first null-message
            // failure triggers a playlist reload. Example: a first failure with a null message
            // runs reloadUrl, which sets manifestParsed and loads a variant; if that load also
            // fails with null, the error is reported.
            if(!errorNotified) {
                if(formatVideo.equals("MP4")){
                    notifyErrorPlayer();

                }else {
                    if (errorMessage != null) {
                        Log.e("360SWITCH", "notify error " + errorMessage);
                        notifyErrorPlayer();
                    } else if (manifestParsed) {
                        Log.e("360SWITCH", "notify error " + errorMessage);
                        notifyErrorPlayer();
                    } else if (!manifestParsed && errorMessage == null) {
                        // The playlist download is network I/O, which Android does not allow on
                        // the main thread, so it runs on the pool; any exception there becomes a
                        // reported error.
                        ThreadPoolScheduler.instance.schedule(new Runnable() {
                                                                  @Override
                                                                  public void run() {

                                                                      try {
                                                                          reloadUrl();
                                                                      }catch(Exception e){
                                                                          Log.e("360","exception");
                                                                          notifyErrorPlayer();
                                                                      }
                                                                  }
                                                              }
                        );

                    }
                }
            }
        }

        @Override
        public void onClick() {

            // The stored VR-enabled flag decides what a tap means: in VR it is passed on as
            // completion, otherwise everything the screen manager shows is hidden.
            boolean fromVrButton = settingsPreferences.getBoolean("diva.settings.vr.enabled",false);

            if(fromVrButton){
                callCompletion();
            }else {
                screenManager.hideAll();
            }

            super.onClick();
        }

        @Override
        public void onDisplayModeChanged(int newDisplayMode) {
            super.onDisplayModeChanged(newDisplayMode);

                // The preference mirrors the widget: only FULLSCREEN_STEREO stores true, every
                // other mode false; commit writes synchronously so later reads see the new value.
                if(newDisplayMode != VrVideoView.DisplayMode.FULLSCREEN_STEREO){

                    settingsPreferences.edit().putBoolean("diva.settings.vr.enabled",false).commit();

                }else{
                    settingsPreferences.edit().putBoolean("diva.settings.vr.enabled",true).commit();
                }

                trackVrMode();
            // The activity window is flagged to keep the screen on after every display mode
            // change.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

        /**
         * Called by video widget when the video completes
         */
        @Override
        public void onCompletion() {

            // Listeners hear completion before statusSubject gets D3_END_PLAY.
            Log.e("360","completion called");
            callCompletion();
            setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_END_PLAY, ""));

            super.onCompletion();
        }

        /**
         * Called by video widget when it's time to render the next frame.
         */
        @Override
        public void onNewFrame() {
            super.onNewFrame();

        }

    }

    /**
     * Reached from the Destroyed lifecycle state or called directly; it clears the stored VR flag,
     * so later reads in this or any other player see VR as off, and the null checks make a
     * repeated call skip disposal.
     */
    public void onDestroy() {
        vrVideoView.pauseRendering();
        vrVideoView.shutdown();

        settingsPreferences.edit().putBoolean("diva.settings.vr.enabled",false).commit();

        if(videoDataSubscription != null){
            videoDataSubscription.dispose();
            videoDataSubscription = null;
        }

        if(videoDataErrorSubscription != null){
            videoDataErrorSubscription.dispose();
            videoDataErrorSubscription = null;
        }

    }

    private void notifyErrorPlayer() {

        // D3_ERROR reaches the status stream and the listener gets onError(-1, -1); errorNotified
        // then mutes further load callbacks and manifestParsed blocks any later reload for this
        // source.
        setPlayerInfo(new PlayerInfo(MediaTrackingParameters.D3_ERROR, "Load Error"));
        callError(-1, -1);
        errorNotified = true;

        manifestParsed = true;
        Log.e("360VR","Notify error with videoData Error notified set to: "+videoDataErrorNotified);
        // Can run on the reload worker thread, so the display-mode change is posted to the UI
        // thread; after 1 s, if VR is still enabled, the widget drops to embedded mode and
        // temporaryVRMode is cleared.
        UiThreadScheduler.instance.schedule(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (settingsPreferences.getBoolean("diva.settings.vr.enabled",false) ) {

                                           Log.e("360VR", "Error EMBEDDED MODE");
                                           temporaryVRMode = false;
                                           vrVideoView.setDisplayMode(VrVideoView.DisplayMode.EMBEDDED);
                                       }
                                   }
                               },
                1000, TimeUnit.MILLISECONDS);


    }


    private void trackVrMode(){

        // Changes made while temporaryVRMode is set, such as the embedded and stereo switch after
        // release, are not tracked; otherwise the stored flag, already updated by
        // onDisplayModeChanged, picks the enable or disable event.
        if(!temporaryVRMode) {

            if (settingsPreferences.getBoolean("diva.settings.vr.enabled", false)) {
                tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.Analytics360VrEnable()));
            } else {
                tracker.track(new AnalyticsPayload(new AnalyticsCoreEvents.Analytics360VrDisable()));
                collectorEventsVideo.updateEventVideoArguments("video_display_mode",VIDEO_360 );
            }
        }

    }

    private void reloadUrl()throws IOException{

        Log.e("360SWITCH","RELOAD URL");

        // Set before any network work so the reload is tried at most once per source, whether the
        // download or the new load fails.
        manifestParsed = true;
        // The stored data-source URI is fetched synchronously on the calling worker thread, with a
        // fixed User-Agent header.
        URL url = new URL(uri.toString());
        URLConnection urlc = url.openConnection();
        urlc.addRequestProperty("User-Agent", "Video Player Widget");
        InputStream in = urlc.getInputStream();

        final String path = parseManifestHLS(in);

        // An empty result means no entry qualified or the read failed, and is reported as an
        // error.
        if (path.equals("")) {

            notifyErrorPlayer();
        }

        // A variant containing :// is treated as absolute and loaded as it is, after the options
        // are re-derived from vd on the UI thread.
        if (path.contains("://")) {
            UiThreadScheduler.instance.schedule(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            refreshOptions360(vd);
                                                            vrVideoView.loadVideo(Uri.parse(path), options);


                                                        } catch (IOException e) {
                                                            Log.e("360SWITCH", "Failed Load");
                                                            notifyErrorPlayer();
                                                        }

                                                    }
                                                }
            );

        } else {
            final String urlResolved;
            final String basePath;
            if (uri.toString().contains("?")) {

                // Cutting the query first keeps a slash inside the query from being taken as the
                // end of the directory.
                String urlTokenised = uri.toString().substring(0, uri.toString().indexOf("?"));

                urlResolved = urlTokenised.substring(0, urlTokenised.toString().lastIndexOf("/") + 1);

            } else {

                urlResolved = uri.toString().substring(0, uri.toString().lastIndexOf("/") + 1);

            }

            basePath = urlResolved;

            UiThreadScheduler.instance.schedule(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Log.e("360", "load Url with options: " + options.inputFormat);

                                                            refreshOptions360(vd);
                                                            vrVideoView.loadVideo(Uri.parse(basePath + path), options);


                                                        } catch (IOException e) {
                                                            Log.e("360SWITCH", "Failed Load");
                                                            notifyErrorPlayer();
                                                        }

                                                    }
                                                }
            );
        }
    }

    /**
     * Returns the URI line that follows the chosen #EXT-X-STREAM-INF entry, or an empty string
     * when none qualifies or the stream can't be read. Entries with RESOLUTION keep the greatest
     * height up to 1080, so heights 720, 1080 and 2160 yield the 1080 entry. Entries without
     * RESOLUTION keep the lowest BANDWIDTH, so 800000, 400000 and 1200000 yield 400000, but they
     * are skipped once a resolution entry was chosen, while a later resolution entry replaces a
     * bandwidth choice.
     */
    private String parseManifestHLS(InputStream con) {

        String result = "";
        boolean resolutionFound = false;
        try {

            // A variant whose CODECS holds a single codec from this list, compared in lower case,
            // is skipped as audio-only; matching is exact, so MP4A.40.2 matches but a longer codec
            // string does not.
            List<String> codecsAudio = Arrays.asList("mp4a.40.5", "mp4a.40.2", "audio/mp3", "audio/mpeg", "mp3","mp4a.69","mp4a.6b");

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con, "UTF-8"));
            String line = null;

            final String digitRegexBandwith = "BANDWIDTH=(\\d+)";
            final String digitRegexResolution = "RESOLUTION=([\\d]+x[\\d]+)";
            // Group 1 captures a first codec with its trailing comma and group 2 the last codec; a
            // list of three or more codecs does not match at all, so such an entry is judged on
            // bandwidth alone.
            final String digitRegexCodec = "CODECS=\\\"([A-Za-z0-9\\.]*,)?([A-Za-z0-9\\.]+)\\\"";

            Pattern pBandwith = Pattern.compile(digitRegexBandwith);
            Pattern pResolution = Pattern.compile(digitRegexResolution);
            Pattern pCodecs = Pattern.compile(digitRegexCodec);

            int bandwithChosen = 0;
            int resolutionChosen = 0;

            Matcher matcherBandwith;
            Matcher matcherResolution;
            Matcher matcherCodec;

            while ((line = bufferedReader.readLine()) != null) {

                if (line.contains("#EXT-X-STREAM-INF")) {

                    int bandwidth;
                    matcherBandwith = pBandwith.matcher(line);
                    matcherResolution = pResolution.matcher(line);
                    matcherCodec = pCodecs.matcher(line);

                    int resolution;

                    if (matcherResolution.find()) {
                        // The height is the number after the last x, so 1920x1080 gives 1080.
                        resolution = Integer.parseInt(matcherResolution.group(1).substring(matcherResolution.group(1).lastIndexOf("x") + 1));
                        // Both conditions together take an entry when its height is at most 1080
                        // and either nothing was chosen yet or it is taller than the current
                        // choice; an equal height keeps the earlier entry.
                        if ((resolutionChosen == 0 && resolution <= 1080) ||
                                (resolutionChosen < resolution && resolution <= 1080)) {

                            resolutionChosen = resolution;
                            // Reading here consumes the URI line that follows the tag, so the loop
                            // resumes after it.
                            result = bufferedReader.readLine();
                            resolutionFound = true;

                        }
                    } else if (matcherBandwith.find() && !resolutionFound) {
                        Log.e("360SWITCH", "bandwidth found");
                            if (matcherCodec.find()) {
                                // With two codecs listed, the audio-only check is skipped.
                                if (matcherCodec.group(1) != null && matcherCodec.group(1).length() > 0) {
                                    bandwidth = Integer.parseInt(matcherBandwith.group(1));
                                    // Takes the entry when nothing is chosen yet or its bandwidth
                                    // is strictly lower than the current choice.
                                    if (!(bandwithChosen != 0 && bandwithChosen <= bandwidth)) {

                                        bandwithChosen = bandwidth;
                                        result = bufferedReader.readLine();

                                    }
                                } else {
                                    if (!codecsAudio.contains(matcherCodec.group(2).toLowerCase())) {
                                        bandwidth = Integer.parseInt(matcherBandwith.group(1));
                                        if (!(bandwithChosen != 0 && bandwithChosen <= bandwidth)) {

                                            bandwithChosen = bandwidth;
                                            result = bufferedReader.readLine();

                                        }
                                    }

                                }
                            } else {
                                // Without a matching CODECS attribute the entry is judged on
                                // bandwidth alone.
                                bandwidth = Integer.parseInt(matcherBandwith.group(1));
                                if (!(bandwithChosen != 0 && bandwithChosen <= bandwidth)) {

                                    bandwithChosen = bandwidth;
                                    result = bufferedReader.readLine();

                                }

                            }

                    }
                }

            }
            bufferedReader.close();
            Log.e("360SWITCH","result parse: "+result);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure discards any partial choice, so the caller sees an empty string.
            result = "";
        }
        return result;
    }
}
