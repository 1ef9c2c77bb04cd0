/*
 * Builds and holds the dependency graph that fills in the fields of the app's MVP fragments. A
 * Builder collects a required ApplicationComponent and an optional MvpFragmentModule, and build()
 * passes itself to the private constructor, which runs initialize() once. initialize() does three
 * things. It wraps each application-level dependency in a small Provider that asks the
 * ApplicationComponent on every get(). It feeds those providers, together with the module, into
 * one presenter factory per screen. It then combines the navigator, presenter and helper providers
 * into one members injector per fragment type. Each inject overload hands its fragment to the
 * matching injector, and no field is reassigned after construction.
 */
package com.renrovo.ott.solution.android.injection.components;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.ExploreRepository;
import com.renrovo.ott.solution.android.data.repository.HelpRepository;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.VideoAlertLiveRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideCompetionHubPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideCompetionHubTabletPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideCompetitionHubFilterPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideEnvironmentSelectorPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideExplorerActivityPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideFirstNotificationAlertPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideHelpPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideHomePresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideLiveScheduleFilterPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideLiveSchedulePresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideLoginPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideMenuPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideOnBoardingPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideSettingsPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideSplashPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideVideoAlertLivePresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideWatchNowPresenterFactory;
import com.renrovo.ott.solution.android.injection.modules.MvpFragmentModule_ProvideWatchNowTabletPresenterFactory;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubPresenter;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletPresenter;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.competitionhub.filter.CompetitionHubFilterPresenter;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorFragment;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorPresenter;
import com.renrovo.ott.solution.android.ui.explore.ExploreFragment;
import com.renrovo.ott.solution.android.ui.explore.ExploreFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.explore.ExplorePresenter;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertFragment;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertPresenter;
import com.renrovo.ott.solution.android.ui.help.HelpFragment;
import com.renrovo.ott.solution.android.ui.help.HelpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.help.HelpPresenter;
import com.renrovo.ott.solution.android.ui.home.HomeFragment;
import com.renrovo.ott.solution.android.ui.home.HomeFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.home.HomePresenter;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleFragment;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.live.LiveSchedulePresenter;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterFragment;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterPresenter;
import com.renrovo.ott.solution.android.ui.login.LoginFragment;
import com.renrovo.ott.solution.android.ui.login.LoginFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.login.LoginPresenter;
import com.renrovo.ott.solution.android.ui.menu.MenuFragment;
import com.renrovo.ott.solution.android.ui.menu.MenuFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.menu.MenuPresenter;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingFragment;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingPresenter;
import com.renrovo.ott.solution.android.ui.settings.SettingsFragment;
import com.renrovo.ott.solution.android.ui.settings.SettingsFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.settings.SettingsPresenter;
import com.renrovo.ott.solution.android.ui.splash.SplashFragment;
import com.renrovo.ott.solution.android.ui.splash.SplashFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.splash.SplashPresenter;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLiveFragment;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLiveFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLivePresenter;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowFragment;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowPresenter;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletFragment;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletPresenter;
import com.renrovo.ott.solution.android.utils.ImageUtils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MvpFragmentComponent with one inject overload per fragment type. Instances can only
 * be created through builder() because the constructor is private.
 */
public final class DaggerMvpFragmentComponent implements MvpFragmentComponent {
  /**
   * Given first to every fragment members injector and to no presenter factory, so the navigator
   * reaches fragments directly rather than through their presenters.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * The one provider passed to every presenter factory and every members injector, so each
   * fragment receives both its presenter and the PresenterManager.
   */
  private Provider<PresenterManager> presenterManagerProvider;

  /**
   * Passed to every presenter factory and to no injector, so the scheduler reaches fragments only
   * through their presenters.
   */
  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Used by every presenter factory except the two filter presenters and the
   * first-notification-alert presenter.
   */
  private Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Consumed by the Splash, Home, Menu, the two CompetitionHub, the two WatchNow, Explore, Help,
   * LiveSchedule and VideoAlertLive presenter factories. Login, Settings, the filters,
   * EnvironmentSelector, OnBoarding and FirstNotificationAlert do without it.
   */
  private Provider<AppRepository> appRepositoryProvider;

  /**
   * Consumed by twelve presenter factories. Home, Settings, both filters, EnvironmentSelector and
   * FirstNotificationAlert are the ones that do not take it.
   */
  private Provider<UserRepository> userRepositoryProvider;

  /**
   * Presenter provider for the splash screen; the field right after it combines this provider with
   * the navigator and PresenterManager for SplashFragment.
   */
  private Provider<SplashPresenter> provideSplashPresenterProvider;

  private MembersInjector<SplashFragment> splashFragmentMembersInjector;

  /**
   * Shared by three presenter factories: Home, WatchNow and WatchNowTablet.
   */
  private Provider<WatchNowRepository> watchNowRepositoryProvider;

  private Provider<HomePresenter> provideHomePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  /**
   * Shared by the Menu presenter and by the eight list-style presenters (both CompetitionHub
   * variants, both WatchNow variants, Explore, Help, LiveSchedule and VideoAlertLive).
   */
  private Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  private Provider<MenuPresenter> provideMenuPresenterProvider;

  /**
   * Reaches fragments only through the five-argument injectors (Menu and the eight list-style
   * screens); no presenter factory takes it.
   */
  private Provider<ImageUtils> imageUtilsProvider;

  /**
   * Goes to the same nine five-argument injectors plus both filter injectors, eleven in all, and
   * to no presenter factory.
   */
  private Provider<ViewItemProvider> viewItemProvider;

  private MembersInjector<MenuFragment> menuFragmentMembersInjector;

  /**
   * Shared by the CompetitionHub phone, tablet and filter presenter factories.
   */
  private Provider<CompetitionHubRepository> competitionHubRepositoryProvider;

  private Provider<CompetitionHubPresenter> provideCompetionHubPresenterProvider;

  private MembersInjector<CompetitionHubFragment> competitionHubFragmentMembersInjector;

  private Provider<CompetitionHubTabletPresenter> provideCompetionHubTabletPresenterProvider;

  private MembersInjector<CompetitionHubTabletFragment>
      competitionHubTabletFragmentMembersInjector;

  private Provider<LoginPresenter> provideLoginPresenterProvider;

  private MembersInjector<LoginFragment> loginFragmentMembersInjector;

  private Provider<WatchNowPresenter> provideWatchNowPresenterProvider;

  private MembersInjector<WatchNowFragment> watchNowFragmentMembersInjector;

  private Provider<ExploreRepository> exploreRepositoryProvider;

  /**
   * Supplies the ExplorePresenter that ExploreFragment's injector receives; it is the only
   * consumer of exploreRepositoryProvider.
   */
  private Provider<ExplorePresenter> provideExplorerActivityPresenterProvider;

  private MembersInjector<ExploreFragment> exploreFragmentMembersInjector;

  private Provider<WatchNowTabletPresenter> provideWatchNowTabletPresenterProvider;

  private MembersInjector<WatchNowTabletFragment> watchNowTabletFragmentMembersInjector;

  /**
   * Used only by the Help presenter factory.
   */
  private Provider<HelpRepository> helpRepositoryProvider;

  private Provider<HelpPresenter> provideHelpPresenterProvider;

  private MembersInjector<HelpFragment> helpFragmentMembersInjector;

  private Provider<SettingsPresenter> provideSettingsPresenterProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  /**
   * Shared by the LiveSchedule presenter and the LiveSchedule filter presenter.
   */
  private Provider<LiveScheduleRepository> liveScheduleRepositoryProvider;

  private Provider<LiveSchedulePresenter> provideLiveSchedulePresenterProvider;

  private MembersInjector<LiveScheduleFragment> liveScheduleFragmentMembersInjector;

  private Provider<LiveScheduleFilterPresenter> provideLiveScheduleFilterPresenterProvider;

  private MembersInjector<LiveScheduleFilterFragment> liveScheduleFilterFragmentMembersInjector;

  private Provider<CompetitionHubFilterPresenter> provideCompetitionHubFilterPresenterProvider;

  private MembersInjector<CompetitionHubFilterFragment>
      competitionHubFilterFragmentMembersInjector;

  /**
   * Used only by the VideoAlertLive presenter factory.
   */
  private Provider<VideoAlertLiveRepository> videoAlertLiveRepositoryProvider;

  private Provider<VideoAlertLivePresenter> provideVideoAlertLivePresenterProvider;

  private MembersInjector<VideoAlertLiveFragment> videoAlertLiveFragmentMembersInjector;

  private Provider<EnvironmentSelectorPresenter> provideEnvironmentSelectorPresenterProvider;

  private MembersInjector<EnvironmentSelectorFragment> environmentSelectorFragmentMembersInjector;

  private Provider<OnBoardingPresenter> provideOnBoardingPresenterProvider;

  private MembersInjector<OnBoardingFragment> onBoardingFragmentMembersInjector;

  /**
   * Its factory is built from the module, PresenterManager and scheduler only, the smallest set of
   * inputs of any presenter here.
   */
  private Provider<FirstNotificationAlertPresenter> provideFirstNotificationAlertPresenterProvider;

  private MembersInjector<FirstNotificationAlertFragment>
      firstNotificationAlertFragmentMembersInjector;

  /**
   * Reached only from Builder.build(), which has already replaced a missing module and rejected a
   * missing ApplicationComponent. The assert is evaluated only when the JVM runs with assertions
   * enabled, so in normal runs a null builder would fail inside initialize() instead.
   */
  private DaggerMvpFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder; each build() on it yields a separate component with
   * its own set of providers and injectors.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here because every factory and injector receives the current value of
   * the fields it is given. A provider field must be set before the line that first passes it on,
   * otherwise null would be captured. For example, watchNowRepositoryProvider is set just before
   * the Home presenter factory that needs it, and imageUtilsProvider and viewItemProvider are set
   * just before the Menu injector.
   */
  private void initialize(final Builder builder) {
    // builder.applicationComponent is guaranteed non-null by build(), so these adapters never hold
    // a null component.
    this.navigatorProvider = new ApplicationNavigatorProvider(builder.applicationComponent);
    this.presenterManagerProvider =
        new ApplicationPresenterManagerProvider(builder.applicationComponent);
    this.schedulerProvider = new ApplicationSchedulerProvider(builder.applicationComponent);
    this.configRepositoryProvider =
        new ApplicationConfigRepositoryProvider(builder.applicationComponent);
    this.appRepositoryProvider = new ApplicationAppRepositoryProvider(builder.applicationComponent);
    this.userRepositoryProvider =
        new ApplicationUserRepositoryProvider(builder.applicationComponent);
    // builder.mvpFragmentModule is never null here because build() substitutes a default
    // MvpFragmentModule when none was set. The Splash presenter takes all five basic providers:
    // presenter manager, scheduler, config, app and user repositories.
    this.provideSplashPresenterProvider =
        MvpFragmentModule_ProvideSplashPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            appRepositoryProvider,
            userRepositoryProvider);
    // The injector for SplashFragment receives the navigator, the splash presenter provider and
    // the PresenterManager in that positional order, which must match the injector's create
    // parameters.
    this.splashFragmentMembersInjector =
        SplashFragment_MembersInjector.create(
            navigatorProvider, provideSplashPresenterProvider, presenterManagerProvider);
    // Assigned here rather than with the first group of adapters because Home is its first
    // consumer; moving it below the Home factory would hand that factory a null provider.
    this.watchNowRepositoryProvider =
        new ApplicationWatchNowRepositoryProvider(builder.applicationComponent);
    // The Home presenter takes the app repository before the config repository, the reverse of the
    // splash order; the order follows each factory's own parameter list.
    this.provideHomePresenterProvider =
        MvpFragmentModule_ProvideHomePresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            appRepositoryProvider,
            configRepositoryProvider,
            watchNowRepositoryProvider);
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            navigatorProvider, provideHomePresenterProvider, presenterManagerProvider);
    // Set before the Menu presenter factory, its first consumer. The same field is then reused by
    // eight later presenter factories.
    this.localNotificationRepositoryProvider =
        new ApplicationLocalNotificationRepositoryProvider(builder.applicationComponent);
    // The Menu presenter is the only one that pairs the user repository with the
    // local-notification repository but no screen-specific repository.
    this.provideMenuPresenterProvider =
        MvpFragmentModule_ProvideMenuPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            appRepositoryProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            localNotificationRepositoryProvider);
    // Both helper providers must be assigned before the Menu injector below; they are then reused
    // by every later five-argument injector and by both filter injectors.
    this.imageUtilsProvider = new ApplicationImageUtilsProvider(builder.applicationComponent);
    this.viewItemProvider = new ApplicationViewItemProvider(builder.applicationComponent);
    // The Menu, CompetitionHub, WatchNow, Explore, Help, LiveSchedule and VideoAlertLive injectors
    // take five providers. Splash, Home, Login, Settings, EnvironmentSelector, OnBoarding and
    // FirstNotificationAlert take three. The two filter fragments take four.
    this.menuFragmentMembersInjector =
        MenuFragment_MembersInjector.create(
            navigatorProvider,
            provideMenuPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Created once and reused by three factories: the CompetitionHub phone presenter here, the
    // tablet presenter and, further down, the filter presenter.
    this.competitionHubRepositoryProvider =
        new ApplicationCompetitionHubRepositoryProvider(builder.applicationComponent);
    // This factory takes the scheduler after the config and user repositories, unlike the tablet
    // factory below, where it comes right after the PresenterManager. Arguments are positional, so
    // each call must follow its own factory's parameter order.
    this.provideCompetionHubPresenterProvider =
        MvpFragmentModule_ProvideCompetionHubPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            schedulerProvider,
            competitionHubRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    // Uses the phone presenter provider; the tablet fragment gets its own injector and presenter
    // provider, so the two never share a presenter factory.
    this.competitionHubFragmentMembersInjector =
        CompetitionHubFragment_MembersInjector.create(
            navigatorProvider,
            provideCompetionHubPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Same inputs as the phone CompetitionHub factory, only reordered, so the phone and tablet
    // presenters see the same repositories.
    this.provideCompetionHubTabletPresenterProvider =
        MvpFragmentModule_ProvideCompetionHubTabletPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            competitionHubRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    this.competitionHubTabletFragmentMembersInjector =
        CompetitionHubTabletFragment_MembersInjector.create(
            navigatorProvider,
            provideCompetionHubTabletPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Login gets the config and user repositories but no app repository.
    this.provideLoginPresenterProvider =
        MvpFragmentModule_ProvideLoginPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider);
    // Three-argument injector: Login receives no image utilities or view-item provider.
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            navigatorProvider, provideLoginPresenterProvider, presenterManagerProvider);
    // Reuses watchNowRepositoryProvider from the Home setup, so Home, WatchNow and WatchNowTablet
    // all read from the same adapter.
    this.provideWatchNowPresenterProvider =
        MvpFragmentModule_ProvideWatchNowPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            watchNowRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    this.watchNowFragmentMembersInjector =
        WatchNowFragment_MembersInjector.create(
            navigatorProvider,
            provideWatchNowPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Set immediately before the Explore presenter factory, its only consumer.
    this.exploreRepositoryProvider =
        new ApplicationExploreRepositoryProvider(builder.applicationComponent);
    // Follows the list-screen argument pattern: presenter manager, scheduler, config, user, the
    // screen repository, app repository and local notifications.
    this.provideExplorerActivityPresenterProvider =
        MvpFragmentModule_ProvideExplorerActivityPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            exploreRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    this.exploreFragmentMembersInjector =
        ExploreFragment_MembersInjector.create(
            navigatorProvider,
            provideExplorerActivityPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Identical inputs to the phone WatchNow factory; only the factory and the injector differ.
    this.provideWatchNowTabletPresenterProvider =
        MvpFragmentModule_ProvideWatchNowTabletPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            watchNowRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    this.watchNowTabletFragmentMembersInjector =
        WatchNowTabletFragment_MembersInjector.create(
            navigatorProvider,
            provideWatchNowTabletPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Created just before its only consumer, the Help presenter factory.
    this.helpRepositoryProvider = new ApplicationHelpRepositoryProvider(builder.applicationComponent);
    this.provideHelpPresenterProvider =
        MvpFragmentModule_ProvideHelpPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            helpRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    // Help gets the full five-argument injector, like the other list-style screens.
    this.helpFragmentMembersInjector =
        HelpFragment_MembersInjector.create(
            navigatorProvider,
            provideHelpPresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Settings needs only the PresenterManager, scheduler and config repository on top of the
    // module.
    this.provideSettingsPresenterProvider =
        MvpFragmentModule_ProvideSettingsPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider);
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(
            navigatorProvider, provideSettingsPresenterProvider, presenterManagerProvider);
    // Created before the LiveSchedule presenter and reused at the filter presenter further down,
    // so both read from the same adapter.
    this.liveScheduleRepositoryProvider =
        new ApplicationLiveScheduleRepositoryProvider(builder.applicationComponent);
    // Same argument shape as the other list screens, with liveScheduleRepositoryProvider in the
    // screen-repository slot.
    this.provideLiveSchedulePresenterProvider =
        MvpFragmentModule_ProvideLiveSchedulePresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            liveScheduleRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    this.liveScheduleFragmentMembersInjector =
        LiveScheduleFragment_MembersInjector.create(
            navigatorProvider,
            provideLiveSchedulePresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // The filter presenter gets only the PresenterManager, scheduler and live schedule repository:
    // no config, user, app or notification repositories.
    this.provideLiveScheduleFilterPresenterProvider =
        MvpFragmentModule_ProvideLiveScheduleFilterPresenterFactory.create(
            builder.mvpFragmentModule, presenterManagerProvider, schedulerProvider, liveScheduleRepositoryProvider);
    // Four arguments: the view-item provider is passed but not image utilities, which keeps the
    // filter's injector shape different from the list screens.
    this.liveScheduleFilterFragmentMembersInjector =
        LiveScheduleFilterFragment_MembersInjector.create(
            navigatorProvider, provideLiveScheduleFilterPresenterProvider, presenterManagerProvider, viewItemProvider);
    // Reuses competitionHubRepositoryProvider from the CompetitionHub setup, so the filter and the
    // hub screens read from the same adapter.
    this.provideCompetitionHubFilterPresenterProvider =
        MvpFragmentModule_ProvideCompetitionHubFilterPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            competitionHubRepositoryProvider);
    // Mirrors the live-schedule filter injector: navigator, presenter, PresenterManager and
    // view-item provider.
    this.competitionHubFilterFragmentMembersInjector =
        CompetitionHubFilterFragment_MembersInjector.create(
            navigatorProvider, provideCompetitionHubFilterPresenterProvider, presenterManagerProvider, viewItemProvider);
    // Set right before its only consumer, the VideoAlertLive presenter factory.
    this.videoAlertLiveRepositoryProvider = new ApplicationVideoAlertLiveRepositoryProvider(builder.applicationComponent);
    this.provideVideoAlertLivePresenterProvider =
        MvpFragmentModule_ProvideVideoAlertLivePresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider,
            userRepositoryProvider,
            videoAlertLiveRepositoryProvider,
            appRepositoryProvider,
            localNotificationRepositoryProvider);
    // Five-argument injector, the same shape as the other list screens.
    this.videoAlertLiveFragmentMembersInjector =
        VideoAlertLiveFragment_MembersInjector.create(
            navigatorProvider,
            provideVideoAlertLivePresenterProvider,
            presenterManagerProvider,
            imageUtilsProvider,
            viewItemProvider);
    // Takes exactly the same inputs as the Settings presenter: module, PresenterManager, scheduler
    // and config repository.
    this.provideEnvironmentSelectorPresenterProvider =
        MvpFragmentModule_ProvideEnvironmentSelectorPresenterFactory.create(
            builder.mvpFragmentModule,
            presenterManagerProvider,
            schedulerProvider,
            configRepositoryProvider);
    // Three-argument injector; no image or view-item helpers reach this fragment.
    this.environmentSelectorFragmentMembersInjector =
        EnvironmentSelectorFragment_MembersInjector.create(
            navigatorProvider, provideEnvironmentSelectorPresenterProvider, presenterManagerProvider);

    // Takes the same inputs as the Login presenter factory: PresenterManager, scheduler, config
    // and user repositories.
    this.provideOnBoardingPresenterProvider =
            MvpFragmentModule_ProvideOnBoardingPresenterFactory.create(
                    builder.mvpFragmentModule,
                    presenterManagerProvider,
                    schedulerProvider,
                    configRepositoryProvider,
                    userRepositoryProvider);

    // Three-argument injector, the same as Login and Settings.
    this.onBoardingFragmentMembersInjector =
            OnBoardingFragment_MembersInjector.create(
                    navigatorProvider, provideOnBoardingPresenterProvider, presenterManagerProvider);

    // Uses no repository at all, only the PresenterManager and scheduler.
    this.provideFirstNotificationAlertPresenterProvider =
            MvpFragmentModule_ProvideFirstNotificationAlertPresenterFactory.create(
                    builder.mvpFragmentModule,
                    presenterManagerProvider,
                    schedulerProvider);
    // The last assignment; once it runs, every injector field is set, so any inject overload can
    // be called on a constructed component.
    this.firstNotificationAlertFragmentMembersInjector =
            FirstNotificationAlertFragment_MembersInjector.create(
                    navigatorProvider, provideFirstNotificationAlertPresenterProvider, presenterManagerProvider);
  }

  /**
   * Each inject overload delegates to the injector built for that fragment type in initialize().
   * Java picks the overload by the argument's compile-time type, so the declared type at the call
   * site decides which injector runs.
   */
  @Override
  public void inject(SplashFragment splashFragment) {
    splashFragmentMembersInjector.injectMembers(splashFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    homeFragmentMembersInjector.injectMembers(homeFragment);
  }

  @Override
  public void inject(MenuFragment menuFragment) {
    menuFragmentMembersInjector.injectMembers(menuFragment);
  }

  @Override
  public void inject(CompetitionHubFragment competitionHubFragment) {
    competitionHubFragmentMembersInjector.injectMembers(competitionHubFragment);
  }

  /**
   * The tablet fragment has its own overload and injector, distinct from the phone
   * CompetitionHubFragment one.
   */
  @Override
  public void inject(CompetitionHubTabletFragment competitionHubTabletFragment) {
    competitionHubTabletFragmentMembersInjector.injectMembers(competitionHubTabletFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(WatchNowFragment watchNowFragment) {
    watchNowFragmentMembersInjector.injectMembers(watchNowFragment);
  }

  @Override
  public void inject(ExploreFragment exploreFragment) {
    exploreFragmentMembersInjector.injectMembers(exploreFragment);
  }

  /**
   * Routes to the WatchNowTablet injector, which is wired with the tablet presenter provider and
   * not the phone one.
   */
  @Override
  public void inject(WatchNowTabletFragment watchNowTabletFragment) {
    watchNowTabletFragmentMembersInjector.injectMembers(watchNowTabletFragment);
  }

  @Override
  public void inject(HelpFragment helpFragment) {
    helpFragmentMembersInjector.injectMembers(helpFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(LiveScheduleFragment liveScheduleFragment) {
    liveScheduleFragmentMembersInjector.injectMembers(liveScheduleFragment);
  }

  /**
   * Routes to the four-argument filter injector set up with the live-schedule filter presenter.
   */
  @Override
  public void inject(LiveScheduleFilterFragment liveScheduleFilterFragment) {
    liveScheduleFilterFragmentMembersInjector.injectMembers(liveScheduleFilterFragment);
  }

  /**
   * Routes to the four-argument filter injector set up with the competition hub filter presenter.
   */
  @Override
  public void inject(CompetitionHubFilterFragment competitionHubFilterFragment) {
    competitionHubFilterFragmentMembersInjector.injectMembers(competitionHubFilterFragment);
  }

  @Override
  public void inject(VideoAlertLiveFragment videoAlertLiveFragment) {
    videoAlertLiveFragmentMembersInjector.injectMembers(videoAlertLiveFragment);
  }

  @Override
  public void inject(EnvironmentSelectorFragment environmentSelectorFragment) {
    environmentSelectorFragmentMembersInjector.injectMembers(environmentSelectorFragment);
  }

  @Override
  public void inject(OnBoardingFragment onBoardingFragment) {
    onBoardingFragmentMembersInjector.injectMembers(onBoardingFragment);
  }

  @Override
  public void inject(FirstNotificationAlertFragment firstNotificationAlertFragment) {
    // Routes to the last injector assigned in initialize(), the one built from the
    // first-notification-alert presenter.
    firstNotificationAlertFragmentMembersInjector.injectMembers(firstNotificationAlertFragment);
  }

  /**
   * Collects the two inputs needed to build the component; the setters return this, so calls can
   * be chained before build().
   */
  public static final class Builder {
    /**
     * Optional: when left unset, build() supplies a new default MvpFragmentModule.
     */
    private MvpFragmentModule mvpFragmentModule;

    /**
     * Required: build() throws when it is still unset, because every adapter provider reads from
     * it.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Private, so a Builder can only be obtained through DaggerMvpFragmentComponent.builder().
     */
    private Builder() {}

    /**
     * The checks run in a fixed order: a missing module is filled in first, then a missing
     * ApplicationComponent throws, so a builder with neither set fails only on the component.
     */
    public MvpFragmentComponent build() {
      if (mvpFragmentModule == null) {
        this.mvpFragmentModule = new MvpFragmentModule();
      }
      // The exception message names ApplicationComponent by its canonical class name followed by
      // "must be set".
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself, so the constructor reads the module and component straight from
      // these fields. Calling build() again on the same builder creates another component sharing
      // that module and ApplicationComponent.
      return new DaggerMvpFragmentComponent(this);
    }

    /**
     * A null argument is rejected here at once, not left for build() to replace with a default
     * module.
     */
    public Builder mvpFragmentModule(MvpFragmentModule mvpFragmentModule) {
      this.mvpFragmentModule = Preconditions.checkNotNull(mvpFragmentModule);
      return this;
    }

    /**
     * Rejects null immediately, so the only way build() can still find this field null is if this
     * setter was never called.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the ApplicationComponent's presenterManager() method to a Provider. Each get() calls
   * the component again, so no caching happens at this level.
   */
  private static class ApplicationPresenterManagerProvider implements Provider<PresenterManager> {
    private final ApplicationComponent applicationComponent;

    ApplicationPresenterManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PresenterManager get() {
      // A null from the component method throws at once with the given message, instead of passing
      // null into a presenter factory or injector.
      return Preconditions.checkNotNull(
          applicationComponent.presenterManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards each get() to the component's navigator() method; the navigator only ever reaches the
   * fragment injectors.
   */
  private static class ApplicationNavigatorProvider implements Provider<Navigator> {
    private final ApplicationComponent applicationComponent;

    ApplicationNavigatorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNull(
          applicationComponent.navigator(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to schedulerProvider() on the component; each get() re-queries it, and a null result
   * throws.
   */
  private static class ApplicationSchedulerProvider implements Provider<SchedulerProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationSchedulerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to the component's configRepository(), throwing if that method returns null.
   */
  private static class ApplicationConfigRepositoryProvider implements Provider<ConfigRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationConfigRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.configRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to appRepository() on the component, with the same null check as the other adapters.
   */
  private static class ApplicationAppRepositoryProvider implements Provider<AppRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationAppRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.appRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to userRepository(); a null result throws with the shared message.
   */
  private static class ApplicationUserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to watchNowRepository(); the single instance of this adapter serves the Home and both
   * WatchNow presenter factories.
   */
  private static class ApplicationWatchNowRepositoryProvider implements Provider<WatchNowRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationWatchNowRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public WatchNowRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.watchNowRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to localNotificationRepository(); one instance of this adapter is shared by nine
   * presenter factories.
   */
  private static class ApplicationLocalNotificationRepositoryProvider
      implements Provider<LocalNotificationRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationLocalNotificationRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LocalNotificationRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.localNotificationRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to imageUtils() on the component; a null result throws before reaching any injector.
   */
  private static class ApplicationImageUtilsProvider implements Provider<ImageUtils> {
    private final ApplicationComponent applicationComponent;

    ApplicationImageUtilsProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ImageUtils get() {
      return Preconditions.checkNotNull(
          applicationComponent.imageUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to viewItemProvider() on the component; its one instance feeds eleven fragment
   * injectors.
   */
  private static class ApplicationViewItemProvider implements Provider<ViewItemProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationViewItemProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ViewItemProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.viewItemProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to competitionHubRepository(); one instance serves the hub, tablet and filter
   * presenter factories.
   */
  private static class ApplicationCompetitionHubRepositoryProvider
      implements Provider<CompetitionHubRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationCompetitionHubRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CompetitionHubRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.competitionHubRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to exploreRepository(), with the same non-null check as the other adapters.
   */
  private static class ApplicationExploreRepositoryProvider implements Provider<ExploreRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationExploreRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ExploreRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.exploreRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to helpRepository(); a null result throws with the shared message.
   */
  private static class ApplicationHelpRepositoryProvider implements Provider<HelpRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationHelpRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HelpRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.helpRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to liveScheduleRepository(); one instance serves both the schedule and the
   * schedule-filter presenter factories.
   */
  private static class ApplicationLiveScheduleRepositoryProvider
      implements Provider<LiveScheduleRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationLiveScheduleRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LiveScheduleRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.liveScheduleRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to videoAlertLiveRepository(), the last adapter; like the others it re-queries the
   * component on every get() and throws on null.
   */
  private static class ApplicationVideoAlertLiveRepositoryProvider implements Provider<VideoAlertLiveRepository> {
    private final ApplicationComponent applicationComponent;

    ApplicationVideoAlertLiveRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public VideoAlertLiveRepository get() {
      return Preconditions.checkNotNull(
              applicationComponent.videoAlertLiveRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
