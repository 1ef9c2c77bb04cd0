/*
 * Shows or hides the cast button as each video arrives. When the settings enable casting, initUI
 * parses the format tags, creates the button overlay without showing it, and subscribes to the
 * video data stream. Each video's format is checked on the UI thread, and showButton changes the
 * overlay only when the result differs from the last one. The module itself is the button's view
 * model, so its doCast answers the button's Click. dispose ends the subscription.
 */
package com.renrovo.chromecast;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.overlays.ViewModelOverlayConfig;
import com.renrovo.settings.ISettingsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Casting, when the chromeCast settings enable it: the cast button (its layout and the media route
 * button in it) shows while the video's format is one of videoSourceTags. Pressing it looks for a
 * cast device; this build has no cast service, so none is found, the video keeps playing here and
 * ChromecastManager.chromecastModeActive stays false.
 */
public class ModuleChromecast implements IModule {

    @IInjector.Inject
    private ModuleChromecastConfig config;
    @IInjector.Inject
    private ISettingsProvider settings;
    @IInjector.Inject
    private IOverlayManager overlayManager;
    @IInjector.Inject
    private IObservable<VideoData> videoDatas;
    @IInjector.Inject
    private IProductLogger logger;

    private IDisposable videoDataSubscription;
    private boolean buttonShown;

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        ChromecastSettings chromecast = settings.pull(ChromecastSettings.class);
        if (!chromecast.enabled)
            return;
        final List<String> formats = new ArrayList<String>();
        // Tags are trimmed and upper-cased, as each video's format is below, so " HLS , mp4"
        // matches a video format of "hls" or "MP4".
        for (String tag : Arrays.asList(chromecast.videoSourceTags.split(",")))
            formats.add(tag.trim().toUpperCase());
        // The overlay is only created here; it stays hidden until the first video whose format is
        // listed.
        overlayManager.begin().create(config.buttonActionName, new ViewModelOverlayConfig("TopRight", config.buttonAnimation, config.buttonLayoutResId, this)).commit();
        videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(final VideoData videoData) {
                // Video data may arrive on any thread, so the overlay change and every read and
                // write of buttonShown are moved to the UI thread.
                UiThreadScheduler.instance.schedule(new Runnable() {
                    @Override
                    public void run() {
                        showButton(formats.contains(videoData.videoFormat.toUpperCase()));
                    }
                });
            }
        });
    }

    private void showButton(boolean show) {
        // A repeated state is skipped, so each transition commits one overlay transaction;
        // buttonShown starts false, matching the button created hidden.
        if (show == buttonShown)
            return;
        buttonShown = show;
        if (show)
            overlayManager.begin().show(config.buttonActionName).commit();
        else
            overlayManager.begin().hide(config.buttonActionName).commit();
    }

    /** The cast button's Click. */
    public void doCast(Object parameter) {
        logger.deliverLog(LoggingLevel.STANDARD, "No cast device found", "info", "chromecast");
    }

    @Override
    public void dispose() {
        // Null when casting was disabled and initUI returned early.
        if (videoDataSubscription != null)
            videoDataSubscription.dispose();
    }
}
