/*
 * Builds 360-degree media players for the playback module. After injection, created finds the
 * VrVideoView, from the activity for a single view or from the injected root view in multicam
 * mode, and switches off its built-in controls. Both create overloads return a Player360 wired
 * with that same view, the config values and one shared error subject. notifyVideoDataError pushes
 * into that replay subject, so players created afterwards still receive the latest error signal.
 */
package com.renrovo.plugin360.vrlib.module;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.analytics.ICollectorEventsVideo;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IScreenManager;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IMediaPlayer;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.plugin360.vrlib.playback.Player360;
import com.google.vr.sdk.widgets.video.VrVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Player360Factory implements IMediaPlayerFactory {

    @IInjector.Inject
    private Activity activity;

    @IInjector.Inject
    private ModuleDivaConfig moduleDivaConfig;

    @IInjector.Inject
    private ILifeCycleManager lifeCycleManager;

    @IInjector.Inject
    private IObservable<VideoData> videoData;

    @IInjector.Inject
    private IScreenManager screenManager;

    private VrVideoView vrVideoView;

    @IInjector.Inject
    private ViewGroup rootView;

    @IInjector.Inject
    private IAnalyticsEventTracker tracker;

    @IInjector.Inject
    private ICollectorEventsVideo collectorEventsVideo;

    private ISubject<Boolean> subjectVideoDataError;
    
    private List<String> supportFormats = new ArrayList<>();
    
    @IInjector.InjectCompleted
    protected void created(){
    	Log.e("360", "factory created");
        // The subject is created before the early return, so notifyVideoDataError works even when
        // no view is configured. A buffer of one replays only the most recent signal.
        subjectVideoDataError = new ReplaySubject<>(1);
        // When there is no config or the view id is 0, vrVideoView stays null and players are
        // built with a null view.
        if(this.moduleDivaConfig == null || this.moduleDivaConfig.videoViewId==0) {
            return ;
        }
        if(!moduleDivaConfig.multicam) {
            // In multicam mode the view is looked up inside the injected root view instead of the
            // whole activity.
            this.vrVideoView = (VrVideoView) activity.findViewById(this.moduleDivaConfig.videoViewId);
        } else {
            this.vrVideoView = (VrVideoView) rootView.findViewById(this.moduleDivaConfig.videoViewId);
        }
        vrVideoView.setInfoButtonEnabled(false);
        vrVideoView.setFullscreenButtonEnabled(false);
        vrVideoView.setDisplayMode(1);
        vrVideoView.setStereoModeButtonEnabled(false);
        vrVideoView.setTransitionViewEnabled(false);
    }

    @Override
    public IMediaPlayer create(Context ctx, Uri videoUri) throws IOException {
        // The videoUri is not forwarded. Every player gets the same shared view and error subject.
        return new Player360(ctx, this.activity, this.moduleDivaConfig.videoViewId, lifeCycleManager, this.videoData, this.screenManager, this.vrVideoView, this.moduleDivaConfig.multicam, this.tracker,this.collectorEventsVideo,
                this.subjectVideoDataError);
    }

    @Override
    public IMediaPlayer create(Context ctx, String path) throws IOException {
        return new Player360(ctx, this.activity, this.moduleDivaConfig.videoViewId, lifeCycleManager, this.videoData, this.screenManager, this.vrVideoView, this.moduleDivaConfig.multicam, this.tracker,this.collectorEventsVideo,
                this.subjectVideoDataError);
    }

    @Override
    public List<String> getSupportVideoFormat() {
        // A new fixed-size list is assigned on each call, so callers cannot add or remove formats
        // through it.
        supportFormats = Arrays.asList("HLS","MP4");

        return supportFormats;
    }

    @Override
    public void notifyVideoDataError() {
        // Only true is ever emitted, marking that a video-data error occurred.
        subjectVideoDataError.onNext(true);
    }
    
    @Override
    public String getVideoPluginVersion() {
        String gvrVersion = "GVRSDK 1.40.0";

        return gvrVersion;
    }
}
