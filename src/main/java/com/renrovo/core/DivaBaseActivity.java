/*
 * Serves as the abstract base screen for the player: onCreate builds a fresh injector for the
 * activity, binds loggers, the activity and its root view, lets the subclass register its
 * components, then resolves settings and drives every registered IModule through preInit, init and
 * initUI. Lifecycle callbacks map onto ILifeCycleManager states, with startingAnotherDiva choosing
 * between Buried and Background on pause. composeVideoDataUrlAndDownload restarts the video data
 * download for a new id and, once the player is ready and a non-empty id arrives, starts playback
 * after a short delay. onDestroy disposes the held subscriptions and then the injector, guarded so
 * it runs once.
 */
package com.renrovo.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.analytics.IAnalyticsEventCollector;
import com.renrovo.analytics.core.AnalyticsCoreEvents;
import com.renrovo.colors.ColorsManager;
import com.renrovo.colors.IColorsManager;
import com.renrovo.commons.common.AndroidLogger;
import com.renrovo.commons.common.ILogMessageProvider;
import com.renrovo.commons.common.ILogProvider;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.ioc.SingletonDiva;
import com.renrovo.commons.ioc.TN;
import com.renrovo.commons.reactive.CompositeDisposable;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.commons.reactive.ThreadPoolScheduler;
import com.renrovo.commons.reactive.Tuple;
import com.renrovo.core.interfaces.IDataApprover;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IScreenManager;
import com.renrovo.core.interfaces.IVideoDatasProvider;
import com.renrovo.data.ImageResolver;
import com.renrovo.models.ListActivities;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.PlayerStatus;
import com.renrovo.playback.bootstrap.Configuration;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterAlerts;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterAnalytics;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterColors;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterCore;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterLogging;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterMulticam;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterStreamingProtection;
import com.renrovo.playback.bootstrap.ConfiguratorInterpreterTranslations;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.LoggingSettings;
import com.renrovo.util.DivaUtil;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.Instant;

/**
 * Subclasses supply onRegisterComponents; the types onCreate resolves afterwards (media player
 * factory, settings provider, life cycle manager, analytics collector, vocabulary, data approver,
 * modules) must be bound there or earlier.
 */
@SuppressWarnings("deprecation")
public abstract class DivaBaseActivity extends FragmentActivity {

    //region Fields
    protected IInjector injector;
    /**
     * Product logger that fans messages out to its registered providers; it is bound in the
     * injector under two interfaces as the same instance.
     */
    protected IProductLogger divaLogger;
    /**
     * The NullLogger default is replaced by the constructor, so from onCreate on this is the
     * AndroidLogger that gets bound as the ILogger singleton.
     */
    protected ILogger logger = NullLogger.instance;
    protected ILogProvider logCatProvider;
    protected ILogProvider logSinatra;
    protected LoggingSettings loggingSettings;
    /**
     * Read from the app build config; it also decides whether the Sinatra log provider is
     * registered.
     */
    protected boolean debug;
    protected IMediaPlayerFactory factory;

    /**
     * Read only in onCreate: when true, a player-open analytics event is tracked after tracking is
     * ready; left false, no such event is sent.
     */
    protected boolean firstLaunchOfDiva;
    /**
     * Set by startAnotherDiva, read by onPause to pick Buried instead of Background, and cleared
     * again in onResume.
     */
    protected boolean startingAnotherDiva;
    protected boolean fullMode;
    /**
     * When true, onCreate skips looking up the shade layout and adding the centered black
     * placeholder, so view stays null.
     */
    protected boolean modal;
    protected boolean tablet;
    /**
     * Id of the RelativeLayout searched for inside the root layout; the placeholder box is added
     * to it.
     */
    protected int shadeForModalId;
    /**
     * Copy of the saved state or launch extras; onSaveInstanceState writes it back so its entries
     * survive re-creation.
     */
    protected Bundle savePoint;

    protected IVocabulary vocabulary;
    /**
     * Prefix of the network error alert; the alert falls back to the default text when it is null
     * or empty.
     */
    protected String networkErrorMessage;
    private static final String DEFUALT_NETWORK_ERROR_MESSAGE = "Network error";

    /**
     * Set true when back press closes the player through the life cycle manager.
     */
    public boolean closed = false;
    /**
     * Makes the main onDestroy cleanup run at most once.
     */
    protected boolean destroyed = false;
    /**
     * Latest VideoData from the injected stream, starting at Empty; the 360 playback task reads
     * its assetState on a pool thread.
     */
    protected VideoData currentVd = VideoData.Empty;

    /**
     * Chooses between running initUI right away and waiting for the data approver; also triggers
     * the 360 close event in onDestroy.
     */
    protected boolean isVideo360;
    /**
     * Created at most once by composeVideoDataUrlAndDownload and disposed in onDestroy.
     */
    private IDisposable subscription360;
    private IDisposable advertisingSubscription;
    private IDisposable videoDataSubscription;
    private IDisposable closedForcedSubscription;

    protected boolean multicam;

    /**
     * Shared by all instances; fixed to UTC and the English locale so formatting does not depend
     * on the device settings.
     */
    private static DateFormat deeplinkDateFormat;

    static {
        deeplinkDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        deeplinkDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    //endregion

    //region Analytics constants
    protected static final String TRACKING = "tracking";
    protected static final String CHAPTERS = "chapters";
    protected static final String ADVERTISEMENT = "advertisement";
    protected static final String CUSTOM_PBP = "custompbp";
    protected static final String CHROMECAST = "chromecast";
    //endregion

    //region Constructor
    public DivaBaseActivity() {
        // The logger is swapped in here, before onCreate, so the ILogger binding never receives
        // the NullLogger.
        this.logger = new AndroidLogger("diva", AndroidLogger.LoggingLevel.NORMAL);
    }
    //endregion

    private static int REQUEST_CODE_START_DIVA = 123456;
    /**
     * Emits true when back is pressed while the wizard overlay is shown, letting listeners handle
     * it instead of closing the player.
     */
    protected ISubject<Boolean> subjectBack = new Subject<>();
    /**
     * Created in onCreate as a replay of one, so a late subscriber still receives the last value.
     */
    protected ISubject<Boolean> subjectIgnoreDifferentVideoId;

    private ConfiguratorInterpreterAlerts configuratorAlerts;
    private ConfiguratorInterpreterCore configuratorCore;
    private ConfiguratorInterpreterTranslations configuratorTranslations;
    private ConfiguratorInterpreterLogging configuratorLogging;
    private ConfiguratorInterpreterStreamingProtection configuratorStreamingProtection;
    private ConfiguratorInterpreterMulticam configuratorMulticam;
    private ConfiguratorInterpreterAnalytics configuratorAnalytics;
    private ConfiguratorInterpreterColors configuratorColors;

    /**
     * Resolved in onCreate; state changes from the lifecycle callbacks are made while holding this
     * activity's monitor.
     */
    protected ILifeCycleManager lifeCycleManager;
    protected IAnalyticsEventCollector analyticsCollector;
    protected boolean selectionOfVideoFromUser;

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on each creation, so a previous setCanGoBack(false) does not carry over to a
        // re-created activity.
        canGoBack = true;

        this.subjectIgnoreDifferentVideoId = new ReplaySubject<>(1);

        // Saved state takes priority over intent extras; the Bundle copy keeps later changes to
        // savePoint apart from the source bundle.
        Bundle intentBundle = (savedInstanceState != null) ? savedInstanceState : getIntent().getExtras();
        if (intentBundle != null) {
            this.savePoint = new Bundle(intentBundle);
        } else {
            this.savePoint = new Bundle();
        }

        //region #LAYOUT
        ViewGroup root = this.createRootLayout();
        // The root is set as content before the injector exists so it can be bound below as the
        // View and ViewGroup singleton.
        this.setContentView(root);
        //endregion

        //region #DI
        //region Injector Boot
        this.injector = new Injector();
        this.injector.setDisposeSingletons(true);
        // Must be known before the product logger is created, which takes it as an argument.
        this.debug = DivaUtil.getBuildConfigValue(this);
        //endregion

        //region Register Loggers
        this.divaLogger = new ProductLogger(this.debug, "standard");
        this.logCatProvider = new LogCatProductLogger();
        this.divaLogger.registerLogProvider("DivaLogcat", this.logCatProvider);
        // One logger instance answers both interfaces, so messages sent through either reach the
        // same providers.
        this.injector.bind(IProductLogger.class).and(ILogMessageProvider.class).to(this.divaLogger).asSingleton();
        //endregion

        //region Context bindings
        this.injector.bind(Context.class).and(Activity.class).to(this).asSingleton();
        this.injector.bind(ILogger.class).to(this.logger).asSingleton();
        // binding UI object
        this.injector.bind(View.class).and(ViewGroup.class).to(root).asSingleton();
        //endregion

        this.onRegisterComponents(this.injector);
        //endregion

        this.injector.bind(IColorsManager.class).to(ColorsManager.class).asSingleton();
        this.factory = this.injector.getInstance(IMediaPlayerFactory.class);

        //region Logging settings

        ISettingsProvider settingsProvider = this.injector.getInstance(ISettingsProvider.class);
        // Logging settings decide the product logger level and whether remote debug logging is
        // added.
        this.loggingSettings = settingsProvider.pull(LoggingSettings.class);
        this.divaLogger.setLoggingSettingsLevel(this.loggingSettings.generalLevel);
        // Sinatra logging needs both a debug build and a non-empty debug service address.
        if (this.debug && !this.loggingSettings.debugService.equals("")) {
            this.logSinatra = new SinatraLogger(this.loggingSettings.debugService, SingletonDiva.getSessionID());
            this.divaLogger.registerLogProvider("DivaSinatra", this.logSinatra);
        }
        // Called only after every provider for this activity has been registered.
        this.divaLogger.deliverLogFromBucket();
        //endregion

        this.lifeCycleManager = this.injector.getInstance(ILifeCycleManager.class);
        this.analyticsCollector = this.injector.getInstance(IAnalyticsEventCollector.class);

        // Same monitor as the state changes in onPause, onResume and startAnotherDiva, so these
        // updates do not interleave.
        synchronized (this) {
            this.lifeCycleManager.setCurrentState(ILifeCycleManager.State.Created);
        }

        // Shared container from the injector that holds the UI subscriptions made below.
        final CompositeDisposable disposable = this.injector.getInstance(CompositeDisposable.class);
        IObservable<VideoData> videoDatas = this.injector.getInstance(new TN<IObservable<VideoData>>() {
        });

        // preInit runs for all modules before the vocabulary load; init and initUI run only if the
        // load succeeds.
        for (IModule module : this.injector.getAllInstances(IModule.class)) {
            module.preInit();
        }

        //region update translations
        this.vocabulary = this.injector.getInstance(IVocabulary.class);
        // Passed as it stands, before the alert below applies its default text.
        this.vocabulary.setErrorMessage(this.networkErrorMessage);

        // On failure no module gets init or initUI; a non-cancelable alert is shown on the UI
        // thread and its OK button finishes the activity.
        if (!this.vocabulary.loadData()) {

            UiThreadScheduler.instance.schedule(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DivaBaseActivity.this);
                    builder.setCancelable(false);
                    // Null or empty gives "Network error", and the vocabulary error code is
                    // appended to whichever text is used.
                    DivaBaseActivity.this.networkErrorMessage = (DivaBaseActivity.this.networkErrorMessage == null || DivaBaseActivity.this.networkErrorMessage.equals("")) ? DEFUALT_NETWORK_ERROR_MESSAGE : DivaBaseActivity.this.networkErrorMessage;
                    builder.setMessage(DivaBaseActivity.this.networkErrorMessage + DivaBaseActivity.this.vocabulary.getErrorCode());
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                            DivaBaseActivity.this.finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

        } else {
            // Runs only after a successful vocabulary load, after every module's preInit.
            for (IModule module : this.injector.getAllInstances(IModule.class)) {
                module.init();
            }

            IDataApprover dataApprover = this.injector.getInstance(IDataApprover.class);

            // 360 content builds its UI at once; otherwise initUI waits for the first data
            // approver emission, and take(1) keeps it to a single run.
            if (this.isVideo360) {
                for (IModule module : this.injector.getAllInstances(IModule.class)) {
                    module.initUI();
                }
            } else {
                disposable.add(Observables.from(dataApprover)
                        .observeOn(UiThreadScheduler.instance)
                        .take(1)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onNext(Boolean obj) {
                                for (IModule module : DivaBaseActivity.this.injector.getAllInstances(IModule.class)) {
                                    module.initUI();
                                }
                            }
                        })
                );
            }

            // Keeps currentVd current on the UI thread for the 360 playback task, which reads it
            // later.
            disposable.add(Observables.from(videoDatas)
                    .observeOn(UiThreadScheduler.instance)
                    .subscribe(new Observer<VideoData>() {
                        @Override
                        public void onNext(VideoData obj) {
                            DivaBaseActivity.this.currentVd = obj;
                        }
                    })
            );


            // Tracking is marked ready before the optional player-open event is tracked.
            this.analyticsCollector.trackingReady();
            this.divaLogger.deliverLog(LoggingLevel.DEBUG, "tracking ready", "info", "analytics");
            if (this.firstLaunchOfDiva) {
                this.analyticsCollector.track(new AnalyticsPayload(new AnalyticsCoreEvents.AnalyticsPlayerOpen(false)));
            }

            if (!this.modal) {
                // view is assigned only here, when not modal and the vocabulary loaded. onResume
                // and startAnotherDiva skip it when it is null.
                this.view = (RelativeLayout) root.findViewById(this.shadeForModalId);
                // Placeholder is 80% of the screen width at 16:9; for 1081 px, width is 864 and
                // height is 864 / 16 * 9 = 54 * 9 = 486, with the division truncating first.
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = (int) (dm.widthPixels * 0.8);
                int height = width / 16 * 9;

                RelativeLayout relative = new RelativeLayout(this);
                RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, height);
                parms.addRule(RelativeLayout.CENTER_IN_PARENT);
                relative.setLayoutParams(parms);
                relative.setBackgroundColor(Color.BLACK);

                this.view.addView(relative);

            }
        }
        // Emitted on both branches, including the failed vocabulary load; the static replay lets
        // later subscribers see it.
        startedDiva.onNext(true);
        ListActivities.getInstance().addActivity(this);
        // A forced close emitted for any DivaBaseActivity closes this one too, so every registered
        // instance reacts to it.
        this.closedForcedSubscription = Observables.from(ListActivities.getInstance().getSubjectClosedForcedCalled()).subscribe(new Observer<Activity>() {
            @Override
            public void onNext(Activity obj) {
                if (obj instanceof DivaBaseActivity) {
                    DivaBaseActivity.this.lifeCycleManager.close();
                }
            }
        });
        // 360 open tracking reads the module config flag, separate from the isVideo360 field.
        ModuleDivaConfig moduleDivaConfig = this.injector.getInstance(ModuleDivaConfig.class);
        if (moduleDivaConfig.is360) {
            this.analyticsCollector.track(new AnalyticsPayload(new AnalyticsCoreEvents.Analytics360Open(false)));
            Log.d("TAG360_open", "360_open_subscription");
        }
    }
    //endregion

    /**
     *
     * @param videoID is the id of the video to load
     */
    public void composeVideoDataUrlAndDownload(String videoID) {

        // Resets the player, sets the id and restarts the download in that order before any
        // playback subscription is made.
        final IDivaPlayerControl<Instant> player = this.injector.getInstance(new TN<IDivaPlayerControl<Instant>>() {});

        // Restart state is set before the player video data is reset and the download restarted.
        this.lifeCycleManager.setCurrentState(ILifeCycleManager.State.Restart);
        player.resetVideoData();

        IPathComposer pathComposer = this.injector.getInstance(IPathComposer.class);
        // The path composer keeps the id under "V.ID", from where it is read back for logging.
        pathComposer.setEntry("V.ID", videoID);

        Log.e("360", "video id to load " + pathComposer.getEntry("V.ID"));

        IVideoDatasProvider dataProvider = this.injector.getInstance(IVideoDatasProvider.class);
        dataProvider.restartDownloadVideoData();


        // Only the first call builds the subscription; later calls rely on distinctUntilChanged to
        // start playback again when a different id arrives.
        if (this.subscription360 == null) {

        // Pairs the first "playerstatus" change that finds the player VideoReady with each new
        // non-empty video id from the data stream.
        this.subscription360 = Observables.from(player)
                .where(new Predicate<String>() {
                    @Override
                    public Boolean invoke(String prop) {
                        return prop.equalsIgnoreCase("playerstatus")
                                && player.getPlayerStatus().equals(PlayerStatus.VideoReady);
                    }
                })
                .take(1).combineLatest(
                        Observables.from(this.injector.getInstance(new TN<IObservable<VideoData>>() {}))
                                .select(new Func<VideoData, String>() {
                                    @Override
                                    public String invoke(VideoData obj) {
                                        return obj.videoid;
                                    }
                                })
                                .where(new Func<String, Boolean>() {
                                    @Override
                                    public Boolean invoke(String obj) {
                                        return !obj.equals("");
                                    }
                                })
                                .distinctUntilChanged()
                ).subscribe(new Observer<Tuple.Pair<String, String>>() {
                    @Override
                    public void onNext(Tuple.Pair<String, String> obj) {
                        // Playback starts 1000 ms later on the thread pool; assetState 2 plays
                        // live, any other value seeks to the context start position and then
                        // plays.
                        ThreadPoolScheduler.instance.schedule(new Runnable() {
                            @Override
                            public void run() {
                                if (DivaBaseActivity.this.currentVd.assetState == 2) {
                                    Log.e("360LIVE", "playLive");
                                    player.playLive();
                                } else {
                                    player.seek360(player.getPlayerContext().getStartPosition());
                                    player.play();
                                }
                            }
                        }, 1000L, TimeUnit.MILLISECONDS);
                    }
                });
            }
    }

    /**
     * Shade layout holding the placeholder box; null when modal or when the vocabulary load
     * failed.
     */
    protected RelativeLayout view;

    //region Pause
    //region onPause
    @Override
    protected void onPause() {
        // Leaving for another player instance buries this one; any other pause moves it to
        // Background and sets the global stop flag.
        super.onPause();
        if (this.startingAnotherDiva) {
            synchronized (this) {
                this.lifeCycleManager.setCurrentState(ILifeCycleManager.State.Buried);
            }
        } else {
            synchronized (this) {
                this.lifeCycleManager.setCurrentState(ILifeCycleManager.State.Background);
            }
            SingletonDiva.setStopAll(true);
        }
    }
    //endregion
    //endregion

    //region Resume
    //region onResume
    @Override
    protected void onResume() {
        super.onResume();
        // The default cookie manager is set on every resume, before the analytics session starts.
        DivaUtil.setDefaultCookieManager();

        this.analyticsCollector.startSession();

        // Coming back from a started instance hides the shade that startAnotherDiva made visible.
        if (this.startingAnotherDiva && this.view != null) {
            this.view.setVisibility(View.INVISIBLE);
        }
        synchronized (this) {
            this.lifeCycleManager.setCurrentState(ILifeCycleManager.State.Foreground);
        }
        // Cleared after the Foreground state is set, so the next ordinary pause is treated as
        // Background.
        this.startingAnotherDiva = false;
        SingletonDiva.setStopAll(false);
    }

    //endregion
    //endregion

    //region
    //region onDestroy
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.isVideo360) {
            this.analyticsCollector.track(new AnalyticsPayload(new AnalyticsCoreEvents.Analytics360Close(false)));
        }


        // Released on every destroy call, outside the destroyed guard.
        if (this.advertisingSubscription != null) {
            this.advertisingSubscription.dispose();
            this.advertisingSubscription = null;
        }

        // Subscriptions are disposed before the injector, which comes last.
        if (!this.destroyed) {
            this.destroyed = true;
            if (this.videoDataSubscription != null) {
                this.videoDataSubscription.dispose();
            }
            if (this.closedForcedSubscription != null) {
                this.closedForcedSubscription.dispose();
                this.closedForcedSubscription = null;
            }
            if (this.subscription360 != null) {
                this.subscription360.dispose();
                this.subscription360 = null;
            }
            this.injector.dispose();
        }
    }
    //endregion
    //endregion

    public void startAnotherDiva(Intent intent, boolean popup) {
        // Must be set before startActivity so the following onPause picks Buried.
        this.startingAnotherDiva = true;
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }

        // A non-popup launch marks this instance Destroyed before the new activity starts.
        if (!popup) {
            synchronized (this) {
                this.lifeCycleManager.setCurrentState(ILifeCycleManager.State.Destroyed);
            }
        }

        startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // savePoint entries are added after super, so for equal keys they overwrite what super
        // stored.
        outState.putAll(this.savePoint);
    }

    /**
     * When false, back presses are ignored entirely.
     */
    private boolean canGoBack;

    @Override
    public void onBackPressed() {
        if (this.canGoBack) {
            // With the wizard overlay visible, the press goes to subjectBack; otherwise the player
            // closes through the life cycle manager and leaves the activity list, without
            // super.onBackPressed.
            if (this.injector.getInstance(IScreenManager.class) != null && this.injector.getInstance(IScreenManager.class).overlayVisible("wizard.overlay")) {
                this.subjectBack.onNext(true);
            } else {
                this.closed = true;
                this.lifeCycleManager.close();
                ListActivities.getInstance().removeActivity(this);
            }
        }
    }

    /**
     * Called in onCreate after the logger, context and root view bindings and before the media
     * player factory, settings provider and modules are resolved.
     */
    protected abstract void onRegisterComponents(IInjector injector);

    /**
     * Each interpreter is resolved from the injector and applied to the same configuration in
     * turn, so this needs the injector that onCreate creates.
     */
    protected void registerSettings(Configuration configuration) {
        this.configuratorCore = this.injector.getInstance(ConfiguratorInterpreterCore.class);
        this.configuratorCore.settingsInterpreter(configuration);

        this.configuratorLogging = this.injector.getInstance(ConfiguratorInterpreterLogging.class);
        this.configuratorLogging.settingsInterpreter(configuration);

        this.configuratorStreamingProtection = this.injector.getInstance(ConfiguratorInterpreterStreamingProtection.class);
        this.configuratorStreamingProtection.settingsInterpreter(configuration);

        this.configuratorMulticam = this.injector.getInstance(ConfiguratorInterpreterMulticam.class);
        this.configuratorMulticam.settingsInterpreter(configuration);

        this.configuratorAnalytics = this.injector.getInstance(ConfiguratorInterpreterAnalytics.class);
        this.configuratorAnalytics.settingsInterpreter(configuration);

        this.configuratorTranslations = this.injector.getInstance(ConfiguratorInterpreterTranslations.class);
        this.configuratorTranslations.settingsInterpreter(configuration);

        this.configuratorAlerts = this.injector.getInstance(ConfiguratorInterpreterAlerts.class);
        this.configuratorAlerts.settingsInterpreter(configuration);

        this.configuratorColors = this.injector.getInstance(ConfiguratorInterpreterColors.class);
        this.configuratorColors.settingsInterpreter(configuration);
    }

    @SuppressLint("DefaultLocale")
    protected String getSubType(String subType) {
        // "Goal" is kept if "goal_big" is in either image map, else "generic" is returned; only
        // the lookup is lowercased, the returned value keeps its case.
        return this.injector.getInstance(ImageResolver.class).getImages().containsKey(subType.toLowerCase() + "_big") || this.injector.getInstance(ImageResolver.class).getImagesNew().containsKey(subType.toLowerCase() + "_big") ? subType : "generic";
    }

    /**
     * Default root is a FrameLayout; subclasses may override it, and the result is bound as View
     * and ViewGroup.
     */
    protected ViewGroup createRootLayout() {
        return new FrameLayout(this);
    }

    /**
     * Adds or clears the keep-screen-on flag on this activity's window.
     */
    protected void setScreenAlwaysOn(boolean flag) {
        if (flag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static ISubject<Boolean> getStartedDiva() {
        return startedDiva;
    }

    /**
     * Static, so all instances share it; the replay of one gives a late subscriber the last
     * started signal.
     */
    protected static ISubject<Boolean> startedDiva = new ReplaySubject<>(1);

    /**
     * Checked on each back press; onCreate resets it to true.
     */
    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }
}
