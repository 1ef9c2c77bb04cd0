/*
 * Dagger factory for CompetitionHubTabletPresenter. It holds the module and seven dependency
 * providers. On every get it resolves each provider and passes the results to
 * MvpFragmentModule.provideCompetionHubTabletPresenter, then refuses a null result. The static
 * create builds the factory from the same arguments. The static proxy calls the module method with
 * values that are already resolved and skips both the providers and the null check. Whether each
 * get returns a new presenter depends on the module method, because the factory caches nothing.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideCompetionHubTabletPresenterFactory implements Factory<CompetitionHubTabletPresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CompetitionHubRepository> competitionHubRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideCompetionHubTabletPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CompetitionHubRepository> competitionHubRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until get dereferences it.
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert competitionHubRepositoryProvider != null;
    this.competitionHubRepositoryProvider = competitionHubRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  @Override
  public CompetitionHubTabletPresenter get() {
    // Each call resolves all seven providers again, in parameter order, before the module method
    // runs. If any provider throws, no presenter is built. If the module returns null, this throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCompetionHubTabletPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            competitionHubRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. It exists so callers can obtain the factory as a Factory
   * without naming the class.
   */
  public static Factory<CompetitionHubTabletPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CompetitionHubRepository> competitionHubRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // The arguments are passed on in the same order as the constructor's parameters. Two providers
    // of the same type swapped here would not be caught by the compiler.
    return new MvpFragmentModule_ProvideCompetionHubTabletPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        competitionHubRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideCompetionHubTabletPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, CompetitionHubRepository, AppRepository, LocalNotificationRepository)}. */
  public static CompetitionHubTabletPresenter proxyProvideCompetionHubTabletPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      CompetitionHubRepository competitionHubRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // No null check here: a null presenter from the module is returned as it is, unlike in get.
    return instance.provideCompetionHubTabletPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        competitionHubRepository,
        appRepository,
        localNotificationRepository);
  }
}
