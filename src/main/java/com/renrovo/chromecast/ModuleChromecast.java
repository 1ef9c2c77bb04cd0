package com.renrovo.chromecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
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
    private Context context;
    @IInjector.Inject
    private IProductLogger logger;

    private IDisposable videoDataSubscription;
    private boolean buttonShown;

    /** The cast button's overlay. */
    static class ButtonConfig extends OverlayConfigBase {
        ButtonConfig(String location, String animation) {
            super(location, animation);
        }
    }

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IOverlayManager.IOverlayFactory.class).to(ButtonFactory.class).asSingleton();
    }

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
        for (String tag : Arrays.asList(chromecast.videoSourceTags.split(",")))
            formats.add(tag.trim().toUpperCase());
        overlayManager.begin().create(config.buttonActionName, new ButtonConfig("TopRight", config.buttonAnimation)).commit();
        videoDataSubscription = videoDatas.subscribe(new Observer<VideoData>() {
            @Override
            public void onNext(final VideoData videoData) {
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
        if (show == buttonShown)
            return;
        buttonShown = show;
        if (show)
            overlayManager.begin().show(config.buttonActionName).commit();
        else
            overlayManager.begin().hide(config.buttonActionName).commit();
    }

    private void cast() {
        logger.deliverLog(LoggingLevel.STANDARD, "No cast device found", "info", "chromecast");
    }

    @Override
    public void dispose() {
        if (videoDataSubscription != null)
            videoDataSubscription.dispose();
    }

    /** Makes the cast button's overlay: the button layout, its media route button wired to cast. */
    public static class ButtonFactory implements IOverlayManager.IOverlayFactory {
        @IInjector.Inject
        private ModuleChromecast module;

        @Override
        public List<Class<?>> supportedConfigs() {
            List<Class<?>> result = new ArrayList<Class<?>>();
            result.add(ButtonConfig.class);
            return result;
        }

        @Override
        public IOverlay createOverlay(String overlayName, final OverlayConfigBase overlayConfig) {
            return new IOverlay() {
                @Override
                public void init() {
                }

                @Override
                public View createView() {
                    View view = LayoutInflater.from(module.context).inflate(module.config.buttonLayoutResId, null, false);
                    view.findViewById(module.config.mediaRouteButtonId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            module.cast();
                        }
                    });
                    return view;
                }

                @Override
                public void destroyView(View view) {
                }

                @Override
                public OverlayConfigBase getConfig() {
                    return overlayConfig;
                }

                @Override
                public void setLogger(ILogger logger) {
                }

                @Override
                public void dispose() {
                }
            };
        }
    }
}
