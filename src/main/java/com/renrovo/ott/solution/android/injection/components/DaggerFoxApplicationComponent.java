/*
 * Builds and holds the app-wide object graph behind FoxApplicationComponent. A Builder collects
 * the three modules, and the private constructor runs initialize once to wire a chain of
 * providers. The public methods either hand out objects from those providers or set fields on
 * instances passed in. Most providers are wrapped so that each creates its object on the first
 * request and returns that same object for the life of this component, so repositories, data
 * sources, the navigator and similar objects are shared by every caller. The provider fields are
 * the only state, and they are assigned only in initialize.
 */
package com.renrovo.ott.solution.android.injection.components;

import android.content.Context;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.datasource.PreferencesDataSource;
import com.renrovo.ott.solution.android.data.datasource.PreferencesDataSource_Factory;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource_Factory;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitApi;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthApi;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthDataSource_Factory;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource_Factory;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.AppRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.ExploreRepository;
import com.renrovo.ott.solution.android.data.repository.ExploreRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.HelpRepository;
import com.renrovo.ott.solution.android.data.repository.HelpRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.VideoAlertLiveRepository;
import com.renrovo.ott.solution.android.data.repository.VideoAlertLiveRepository_Factory;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository_Factory;
import com.renrovo.ott.solution.android.injection.modules.ApiModule;
import com.renrovo.ott.solution.android.injection.modules.ApiModule_ProvideRetrofitAuthFactoryFactory;
import com.renrovo.ott.solution.android.injection.modules.ApiModule_ProvideRetrofitFactoryFactory;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule_ProvideApplicationFactory;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule_ProvideContextFactory;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule_ProvideSchedulerProviderFactory;
import com.renrovo.ott.solution.android.injection.modules.ApplicationModule_ProvideViewItemProviderFactory;
import com.renrovo.ott.solution.android.injection.modules.DatabaseModule;
import com.renrovo.ott.solution.android.injection.modules.DatabaseModule_ProvideDatabaseDataSourceFactory;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.routing.Navigator_Factory;
import com.renrovo.ott.solution.android.tracking.CrashlyticsTracker;
import com.renrovo.ott.solution.android.tracking.CrashlyticsTracker_MembersInjector;
import com.renrovo.ott.solution.android.tracking.FoxTrackingManagerParamProvider;
import com.renrovo.ott.solution.android.tracking.FoxTrackingManagerParamProvider_MembersInjector;
import com.renrovo.ott.solution.android.tracking.LocalyticsTracker;
import com.renrovo.ott.solution.android.tracking.LocalyticsTracker_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager_Factory;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.ImageUtils_Factory;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances are created only through Builder.build(), so each component has its modules checked
 * before any provider is wired.
 */
public final class DaggerFoxApplicationComponent implements FoxApplicationComponent {
  /**
   * Each provider field is read by the getter-style methods below and never reassigned after
   * initialize, so all callers of one component go through the same providers.
   */
  private Provider<Navigator> navigatorProvider;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  /**
   * The Context, App and ViewItemProvider providers are not wrapped for caching, so every get()
   * calls the module's method again, and whether that yields a new object depends on
   * ApplicationModule.
   */
  private Provider<Context> provideContextProvider;
  private Provider<App> provideApplicationProvider;
  private Provider<PresenterManager> presenterManagerProvider;
  private Provider<SchedulerProvider> provideSchedulerProvider;
  private Provider<StaticDataSource> staticDataSourceProvider;
  private Provider<ImageUtils> imageUtilsProvider;
  private Provider<ViewItemProvider> provideViewItemProvider;
  private Provider<RetrofitApi> provideRetrofitFactoryProvider;
  private Provider<RetrofitDataSource> retrofitDataSourceProvider;
  private Provider<PreferencesDataSource> preferencesDataSourceProvider;
  private Provider<AppRepository> appRepositoryProvider;
  private Provider<ConfigRepository> configRepositoryProvider;
  private Provider<DatabaseDataSource> provideDatabaseDataSourceProvider;
  private Provider<CompetitionHubRepository> competitionHubRepositoryProvider;
  private Provider<RetrofitAuthApi> provideRetrofitAuthFactoryProvider;
  private Provider<RetrofitAuthDataSource> retrofitAuthDataSourceProvider;
  private Provider<UserRepository> userRepositoryProvider;
  private Provider<WatchNowRepository> watchNowRepositoryProvider;
  private Provider<ExploreRepository> exploreRepositoryProvider;
  private Provider<HelpRepository> helpRepositoryProvider;
  private Provider<LiveScheduleRepository> liveScheduleRepositoryProvider;
  private Provider<LocalNotificationRepository> localNotificationRepositoryProvider;
  private Provider<VideoAlertLiveRepository> videoAlertLiveRepositoryProvider;
  private MembersInjector<FoxTrackingManagerParamProvider> foxTrackingManagerParamProviderMembersInjector;
  private MembersInjector<LocalyticsTracker> localyticsTrackerMembersInjector;
  private MembersInjector<CrashlyticsTracker> crashlyticsTrackerMembersInjector;

  /**
   * Only build() calls this, passing itself, so builder is never null here and its required
   * modules have already been checked.
   */
  private DaggerFoxApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component: set the modules on the returned Builder, then call
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wires every provider in dependency order. A factory receives the provider fields it needs at
   * the moment it is created, so each field must already be assigned when a later line passes it
   * on. Moving a line above the one that assigns its input would hand the factory a null provider.
   * Only providers are made here; each object is built on the first get() that reaches it.
   */
  private void initialize(final Builder builder) {

    // Navigator is cached, so the instance set on fragments through baseFragmentMembersInjector is
    // the same one that navigator() returns.
    this.navigatorProvider = DoubleCheck.provider((Provider) Navigator_Factory.create());

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            (Provider) navigatorProvider
        );

    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // PresenterManager is cached, so every caller shares one manager for as long as this component
    // lives.
    this.presenterManagerProvider = DoubleCheck.provider((Provider)
        PresenterManager_Factory.create());

    // The scheduler provider is cached and is shared by both Retrofit data sources below.
    this.provideSchedulerProvider = DoubleCheck.provider((Provider) ApplicationModule_ProvideSchedulerProviderFactory.create(builder.applicationModule));

    // StaticDataSource is built from the App that the module supplies. Once cached, it is shared
    // by ImageUtils, several repositories and the auth data source.
    this.staticDataSourceProvider = DoubleCheck.provider((Provider) StaticDataSource_Factory.create(provideApplicationProvider));

    this.imageUtilsProvider = DoubleCheck.provider((Provider) ImageUtils_Factory.create(staticDataSourceProvider));

    // ViewItemProvider itself is not cached here, but every copy is fed the same cached
    // ImageUtils.
    this.provideViewItemProvider = ApplicationModule_ProvideViewItemProviderFactory.create(builder.applicationModule, imageUtilsProvider);

    this.provideRetrofitFactoryProvider = DoubleCheck.provider((Provider) ApiModule_ProvideRetrofitFactoryFactory.create(builder.apiModule));

    // The no-op injector means no fields are set on RetrofitDataSource after its constructor runs,
    // so everything it uses comes through the factory's other arguments.
    this.retrofitDataSourceProvider =
        DoubleCheck.provider((Provider)
            RetrofitDataSource_Factory.create(
                MembersInjectors.<RetrofitDataSource>noOp(),
                provideSchedulerProvider,
                provideRetrofitFactoryProvider
            )
        );

    this.preferencesDataSourceProvider = DoubleCheck.provider((Provider) PreferencesDataSource_Factory.create(provideContextProvider));

    // Example: the first appRepository() call asks this provider. It in turn asks for the Retrofit
    // data source (built from the scheduler and API providers), the preferences source (built from
    // the Context) and the static source (built from the App). It then builds and stores the
    // repository, and a second call returns the stored one with no further work.
    this.appRepositoryProvider =
        DoubleCheck.provider((Provider)
            AppRepository_Factory.create(
                retrofitDataSourceProvider,
                preferencesDataSourceProvider,
                staticDataSourceProvider
            )
        );

    this.configRepositoryProvider =
        DoubleCheck.provider((Provider)
            ConfigRepository_Factory.create(
                retrofitDataSourceProvider,
                staticDataSourceProvider,
                preferencesDataSourceProvider
            )
        );

    // The database source comes only from DatabaseModule, which build() requires. One cached
    // instance serves the competition hub, user, watch-now, live-schedule, local-notification and
    // video-alert repositories as well as the auth data source.
    this.provideDatabaseDataSourceProvider = DoubleCheck.provider((Provider) DatabaseModule_ProvideDatabaseDataSourceFactory.create(builder.databaseModule));

    this.competitionHubRepositoryProvider =
        DoubleCheck.provider((Provider)
            CompetitionHubRepository_Factory.create(
                retrofitDataSourceProvider,
                provideDatabaseDataSourceProvider
            )
        );

    // The auth API has its own cached provider, separate from provideRetrofitFactoryProvider, and
    // only the auth data source uses it.
    this.provideRetrofitAuthFactoryProvider = DoubleCheck.provider((Provider) ApiModule_ProvideRetrofitAuthFactoryFactory.create(builder.apiModule));

    // As with RetrofitDataSource, nothing is set on this object after construction, and the same
    // scheduler, static and database instances are shared with the other consumers.
    this.retrofitAuthDataSourceProvider =
        DoubleCheck.provider((Provider)
            RetrofitAuthDataSource_Factory.create(
                MembersInjectors.<RetrofitAuthDataSource>noOp(),
                provideSchedulerProvider,
                provideRetrofitAuthFactoryProvider,
                staticDataSourceProvider,
                provideDatabaseDataSourceProvider
            )
        );

    // UserRepository needs both Retrofit data sources, so its first get() can trigger building
    // both API objects along with their data sources.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            (Provider)
                UserRepository_Factory.create(
                    retrofitAuthDataSourceProvider,
                    retrofitDataSourceProvider,
                    staticDataSourceProvider,
                    provideDatabaseDataSourceProvider
                )
        );

    this.watchNowRepositoryProvider =
        DoubleCheck.provider(
            (Provider)
                WatchNowRepository_Factory.create(
                    retrofitDataSourceProvider,
                    provideDatabaseDataSourceProvider
                )
        );

    this.exploreRepositoryProvider =
        DoubleCheck.provider(
            (Provider)
                ExploreRepository_Factory.create(
                    retrofitDataSourceProvider
                )
        );

    this.helpRepositoryProvider =
        DoubleCheck.provider(
            (Provider)
                HelpRepository_Factory.create(
                    retrofitDataSourceProvider
                )
        );

    this.liveScheduleRepositoryProvider =  DoubleCheck.provider(
        (Provider)
            LiveScheduleRepository_Factory.create(
                retrofitDataSourceProvider,
                provideDatabaseDataSourceProvider
            )
    );
    this.localNotificationRepositoryProvider =  DoubleCheck.provider(
        (Provider)
            LocalNotificationRepository_Factory.create(
                provideDatabaseDataSourceProvider
            )
    );
    this.videoAlertLiveRepositoryProvider = DoubleCheck.provider(
        (Provider)
            VideoAlertLiveRepository_Factory.create(
                retrofitDataSourceProvider,
                provideDatabaseDataSourceProvider
            )
    );

    // The three tracking injectors receive the same cached UserRepository provider that
    // userRepository() reads, so all of them see one shared instance.
    this.foxTrackingManagerParamProviderMembersInjector =
        FoxTrackingManagerParamProvider_MembersInjector.create(
            (Provider) userRepositoryProvider
        );


    this.localyticsTrackerMembersInjector =
        LocalyticsTracker_MembersInjector.create(
            (Provider) userRepositoryProvider
        );

    this.crashlyticsTrackerMembersInjector =
        CrashlyticsTracker_MembersInjector.create(
            (Provider) userRepositoryProvider
        );

  }

  @Override
  public void inject(App app) {
    // Uses a no-op injector, so this call sets no fields on the App.
    MembersInjectors.<App>noOp().injectMembers(app);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    // Sets the BaseFragment members from the cached navigator. Only fields declared for
    // BaseFragment are handled, whatever subclass is passed in.
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public App application() {
    return provideApplicationProvider.get();
  }

  @Override
  public PresenterManager presenterManager() {
    return presenterManagerProvider.get();
  }

  @Override
  public SchedulerProvider schedulerProvider() {
    return provideSchedulerProvider.get();
  }

  @Override
  public ViewItemProvider viewItemProvider() {
    return provideViewItemProvider.get();
  }

  @Override
  public Navigator navigator() {
    return navigatorProvider.get();
  }

  @Override
  public ImageUtils imageUtils() {
    return imageUtilsProvider.get();
  }

  @Override
  public AppRepository appRepository() { return appRepositoryProvider.get(); }

  @Override
  public ConfigRepository configRepository() {
    return configRepositoryProvider.get();
  }

  @Override
  public CompetitionHubRepository competitionHubRepository() {
    return competitionHubRepositoryProvider.get();
  }

  @Override
  public UserRepository userRepository() { return userRepositoryProvider.get(); }

  @Override
  public WatchNowRepository watchNowRepository() {
    return watchNowRepositoryProvider.get();
  }

  @Override
  public ExploreRepository exploreRepository() {
    return exploreRepositoryProvider.get();
  }

  @Override
  public HelpRepository helpRepository() { return helpRepositoryProvider.get(); }

  @Override
  public LiveScheduleRepository liveScheduleRepository() {
    return liveScheduleRepositoryProvider.get();
  }

  @Override
  public LocalNotificationRepository localNotificationRepository() {
    return localNotificationRepositoryProvider.get();
  }

  @Override
  public VideoAlertLiveRepository videoAlertLiveRepository() {
    return videoAlertLiveRepositoryProvider.get();
  }

  @Override
  public void inject(FoxTrackingManagerParamProvider foxTrackingManagerParamProvider) {
    // Calling this again on the same tracker sets its members again, from the same cached
    // repository.
    foxTrackingManagerParamProviderMembersInjector.injectMembers(foxTrackingManagerParamProvider);
  }

  @Override
  public void inject(LocalyticsTracker localyticsTracker) {
    localyticsTrackerMembersInjector.injectMembers(localyticsTracker);
  }

  @Override
  public void inject(CrashlyticsTracker crashlyticsTracker) {
    crashlyticsTrackerMembersInjector.injectMembers(crashlyticsTracker);
  }

  /**
   * Collects the modules before build(). Each setter rejects null with a NullPointerException, and
   * setting a module twice keeps the last one.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private ApiModule apiModule;
    private DatabaseModule databaseModule;

    private Builder() {
    }

    /**
     * ApplicationModule and DatabaseModule must be set, or an IllegalStateException names the
     * missing one; ApplicationModule is checked first. ApiModule falls back to a new default
     * instance. Each call makes a separate component with its own caches, so two builds yield two
     * independent sets of shared objects.
     */
    public FoxApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFoxApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

  }
}
