/*
 * Implements ApplicationComponent by wiring generated factories into a graph of Provider fields,
 * assembled once when Builder.build() calls the private constructor. initialize creates each
 * provider in dependency order and passes earlier providers into later factories. It wraps most of
 * them in DoubleCheck, so the first get() builds the object and later calls return that same
 * instance. The accessor methods only call get() on the matching provider, so objects are built
 * lazily on first request. The Context, App and ViewItemProvider providers are not wrapped, so
 * their module methods run on every get().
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

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Built from navigatorProvider, so every BaseFragment receives the same cached Navigator.
   */
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  /**
   * Unscoped: each get() reaches ApplicationModule again instead of returning a cached value.
   */
  private Provider<Context> provideContextProvider;

  private Provider<App> provideApplicationProvider;

  private Provider<PresenterManager> presenterManagerProvider;

  private Provider<SchedulerProvider> provideSchedulerProvider;

  private Provider<StaticDataSource> staticDataSourceProvider;

  private Provider<ImageUtils> imageUtilsProvider;

  private Provider<ViewItemProvider> provideViewItemProvider;

  private Provider<Navigator> navigatorProvider;

  /**
   * Main Retrofit API binding; the auth API below is a separate binding with its own provider.
   */
  private Provider<RetrofitApi> provideRetrofitFactoryProvider;

  private Provider<RetrofitDataSource> retrofitDataSourceProvider;

  private Provider<PreferencesDataSource> preferencesDataSourceProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Cached database data source; every repository except Explore, Help, App and Config reaches it
   * directly or through the auth data source.
   */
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

  /**
   * Only Builder.build() calls this, after checking the required modules; the assert fires only
   * when assertions are enabled.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: set applicationModule and databaseModule, optionally apiModule, then call
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each factory receives provider fields assigned above it. Moving a line above a provider it
    // uses would pass a field that is still null.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // Built from the App and cached. ImageUtils, AppRepository, ConfigRepository,
    // RetrofitAuthDataSource and UserRepository all share this instance.
    this.staticDataSourceProvider =
        DoubleCheck.provider(StaticDataSource_Factory.create(provideApplicationProvider));

    this.imageUtilsProvider =
        DoubleCheck.provider(ImageUtils_Factory.create(staticDataSourceProvider));
    // Not wrapped in DoubleCheck, so each viewItemProvider() call reaches the module method,
    // though it always receives the same cached ImageUtils.
    this.provideViewItemProvider =
        ApplicationModule_ProvideViewItemProviderFactory.create(
            builder.applicationModule, imageUtilsProvider);

    // Must be assigned before the members injector on the next line, which captures this provider;
    // navigator() and BaseFragment injection then share one Navigator.
    this.navigatorProvider = DoubleCheck.provider(Navigator_Factory.create());
    this.baseFragmentMembersInjector = BaseFragment_MembersInjector.create(navigatorProvider);
    this.presenterManagerProvider = DoubleCheck.provider(PresenterManager_Factory.create());

    // Cached scheduler provider, shared by both the main and the auth Retrofit data sources.
    this.provideSchedulerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSchedulerProviderFactory.create(builder.applicationModule));

    // builder.apiModule is never null here, because build() substitutes new ApiModule() when none
    // was set.
    this.provideRetrofitFactoryProvider =
        DoubleCheck.provider(ApiModule_ProvideRetrofitFactoryFactory.create(builder.apiModule));

    // The noOp members injector means no field injection runs after construction; the data source
    // gets the cached scheduler provider and Retrofit API.
    this.retrofitDataSourceProvider =
        DoubleCheck.provider(
            RetrofitDataSource_Factory.create(
                MembersInjectors.<RetrofitDataSource>noOp(),
                provideSchedulerProvider,
                provideRetrofitFactoryProvider));

    // The context provider is unscoped, but the DoubleCheck wrapper builds this data source once,
    // so the context is requested only once.
    this.preferencesDataSourceProvider =
        DoubleCheck.provider(PreferencesDataSource_Factory.create(provideContextProvider));

    // AppRepository and ConfigRepository take the same three data sources in different argument
    // orders, each following its own factory's create signature.
    this.appRepositoryProvider =
        DoubleCheck.provider(
            AppRepository_Factory.create(
                retrofitDataSourceProvider, preferencesDataSourceProvider, staticDataSourceProvider));

    this.configRepositoryProvider =
        DoubleCheck.provider(
            ConfigRepository_Factory.create(
                retrofitDataSourceProvider, staticDataSourceProvider, preferencesDataSourceProvider));

    // builder.databaseModule is guaranteed non-null, because build() throws when it is missing.
    this.provideDatabaseDataSourceProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDatabaseDataSourceFactory.create(builder.databaseModule));

    this.competitionHubRepositoryProvider =
        DoubleCheck.provider(
            CompetitionHubRepository_Factory.create(
                retrofitDataSourceProvider, provideDatabaseDataSourceProvider));

    // Separate Retrofit API binding; only RetrofitAuthDataSource consumes it.
    this.provideRetrofitAuthFactoryProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitAuthFactoryFactory.create(builder.apiModule));

    // Combines the auth API with the shared scheduler, static and database data sources; like the
    // main data source, it gets no field injection afterwards.
    this.retrofitAuthDataSourceProvider =
        DoubleCheck.provider(
            RetrofitAuthDataSource_Factory.create(
                MembersInjectors.<RetrofitAuthDataSource>noOp(),
                provideSchedulerProvider,
                provideRetrofitAuthFactoryProvider,
                staticDataSourceProvider,
                provideDatabaseDataSourceProvider));

    // Depends on both the auth and the main Retrofit data sources, so building it first builds
    // both of their chains.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            UserRepository_Factory.create(
                retrofitAuthDataSourceProvider,
                retrofitDataSourceProvider,
                staticDataSourceProvider,
                provideDatabaseDataSourceProvider));

    this.watchNowRepositoryProvider =
        DoubleCheck.provider(
            WatchNowRepository_Factory.create(retrofitDataSourceProvider, provideDatabaseDataSourceProvider));

    this.exploreRepositoryProvider =
        DoubleCheck.provider(ExploreRepository_Factory.create(retrofitDataSourceProvider));

    this.helpRepositoryProvider =
        DoubleCheck.provider(HelpRepository_Factory.create(retrofitDataSourceProvider));

    this.liveScheduleRepositoryProvider =
        DoubleCheck.provider(
            LiveScheduleRepository_Factory.create(retrofitDataSourceProvider, provideDatabaseDataSourceProvider));

    // The only repository here without the main Retrofit data source; it reads only the database
    // data source.
    this.localNotificationRepositoryProvider =
        DoubleCheck.provider(LocalNotificationRepository_Factory.create(provideDatabaseDataSourceProvider));

    this.videoAlertLiveRepositoryProvider =
        DoubleCheck.provider(
            VideoAlertLiveRepository_Factory.create(retrofitDataSourceProvider, provideDatabaseDataSourceProvider));
  }

  @Override
  public void inject(App app) {
    // App has nothing injected: the no-op injector returns without touching it.
    MembersInjectors.<App>noOp().injectMembers(app);
  }

    @Override
    public void inject(BaseFragment baseFragment) {
        // Sets the fragment's injected Navigator from the cached provider; call this before the
        // fragment uses that field.
        baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    @Override
  public Context context() {
    // Unscoped: calls ApplicationModule's provider method on every request.
    return provideContextProvider.get();
  }

  @Override
  public App application() {
    return provideApplicationProvider.get();
  }

  @Override
  public PresenterManager presenterManager() {
    // Cached: the first call creates the PresenterManager and later calls return the same one.
    return presenterManagerProvider.get();
  }

  @Override
  public SchedulerProvider schedulerProvider() {
    // Cached: every caller shares the scheduler provider used by the Retrofit data sources.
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

  /**
   * Each repository accessor from here down returns the component's single cached instance. The
   * first call also builds any dependency not yet created, for example RetrofitDataSource.
   */
  @Override
  public AppRepository appRepository() {
    return this.appRepositoryProvider.get();
  }

  @Override
  public ConfigRepository configRepository() {
    return this.configRepositoryProvider.get();
  }

  @Override
  public CompetitionHubRepository competitionHubRepository() {
    return this.competitionHubRepositoryProvider.get();
  }

  @Override
  public UserRepository userRepository() {
    return this.userRepositoryProvider.get();
  }

  @Override
  public WatchNowRepository watchNowRepository() { return  this.watchNowRepositoryProvider.get(); }

  @Override
  public ExploreRepository exploreRepository() { return this.exploreRepositoryProvider.get(); }

  @Override
  public HelpRepository helpRepository() {
    return helpRepositoryProvider.get();
  }

  @Override
  public LiveScheduleRepository liveScheduleRepository() {
    return liveScheduleRepositoryProvider.get();
  }

  @Override
  public LocalNotificationRepository localNotificationRepository() {
    return localNotificationRepositoryProvider.get();
  }

  @Override
  public VideoAlertLiveRepository videoAlertLiveRepository() { return videoAlertLiveRepositoryProvider.get(); }

  /**
   * Collects modules before build(). Each setter rejects null through Preconditions.checkNotNull,
   * so a field stays null only when its setter was never called.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private DatabaseModule databaseModule;

    private Builder() {}

    /**
     * Order of checks: a missing ApplicationModule throws IllegalStateException naming its class.
     * A missing ApiModule is replaced with new ApiModule(). A missing DatabaseModule throws next.
     * Only ApiModule may be omitted.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
          apiModule = new ApiModule();
      }
      if (databaseModule == null) {
        throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Passing null throws NullPointerException here rather than waiting for build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Optional setter; when it is never called, build() falls back to a default ApiModule.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      // Required: build() throws IllegalStateException if this setter was never called.
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }
  }
}
