/*
 * Adapts MvpFragmentModule.provideCompetionHubPresenter to Dagger's Factory interface. It holds
 * the module and one Provider for each of the seven parameters. On each get it unwraps every
 * provider and lets the module either restore a presenter from its bundle or build a new one. The
 * static create is equivalent to the constructor, and the proxy calls the module with ready-made
 * values.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideCompetionHubPresenterFactory implements Factory<CompetitionHubPresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Holds a Provider of SchedulerProvider despite its name; get unwraps it into the scheduler the
   * module expects.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompetitionHubRepository> competitionHubRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideCompetionHubPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompetitionHubRepository> competitionHubRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Checked only with JVM assertions enabled; otherwise a null provider fails with
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert competitionHubRepositoryProvider != null;
    this.competitionHubRepositoryProvider = competitionHubRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  @Override
  public CompetitionHubPresenter get() {
    // Calls each provider's get once per request, in the module method's parameter order with
    // config and user before the scheduler. Whether repeated requests receive the same repository
    // objects depends on how those providers are scoped. A null presenter from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCompetionHubPresenter(
            presenterManagerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            schedulerProvider.get(),
            competitionHubRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; the arguments must follow the same order, since several
   * of them share the Provider type and a swap would not be caught by the types.
   */
  public static Factory<CompetitionHubPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompetitionHubRepository> competitionHubRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    return new MvpFragmentModule_ProvideCompetionHubPresenterFactory(
        module,
        presenterManagerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        schedulerProvider,
        competitionHubRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /**
   * Calls the module directly with already-resolved dependencies and no null check, so a null
   * result reaches the caller.
   */
  public static CompetitionHubPresenter proxyProvideCompetionHubPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      ConfigRepository configRepository,
      UserRepository userRepository,
      SchedulerProvider schedulerProvider,
      CompetitionHubRepository competitionHubRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    return instance.provideCompetionHubPresenter(
        presenterManager,
        configRepository,
        userRepository,
        schedulerProvider,
        competitionHubRepository,
        appRepository,
        localNotificationRepository);
  }
}
