/*
 * Builds an ExplorePresenter for injection from seven dependencies: a PresenterManager, a
 * SchedulerProvider, and the config, user, explore, app and local-notification repositories. These
 * go into MvpFragmentModule.provideExplorerActivityPresenter. The constructor keeps the module and
 * one Provider per dependency, and get() resolves all of them at call time, so the presenter
 * receives whatever each provider yields at that moment. create() is a static wrapper around the
 * constructor. The proxy method reaches the same module method with already resolved values and
 * without the non-null check.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.ExploreRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.explore.ExplorePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideExplorerActivityPresenterFactory implements Factory<ExplorePresenter> {
  /**
   * Owner of provideExplorerActivityPresenter; the factory keeps it for its whole life and calls
   * it on every get().
   */
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ExploreRepository> exploreRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Last of the seven providers. The field order mirrors the module method's parameter list, which
   * get() follows when it passes the values positionally.
   */
  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideExplorerActivityPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ExploreRepository> exploreRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Assertions are off unless the JVM enables them, so these lines do not guarantee non-null
    // fields. A missing provider otherwise shows up only as a NullPointerException on the first
    // get().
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
    assert exploreRepositoryProvider != null;
    this.exploreRepositoryProvider = exploreRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  @Override
  public ExplorePresenter get() {
    // All seven providers are resolved on every call, the presenter manager first and the
    // local-notification repository last, because Java evaluates arguments left to right. If one
    // provider throws, the later ones are not reached and the module is not called. The result is
    // not cached, and a null return becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideExplorerActivityPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            exploreRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExplorePresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ExploreRepository> exploreRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // The argument order must match the constructor's. Since the parameters are distinct Provider
    // types, a swap is rejected by the type checker rather than failing at runtime.
    return new MvpFragmentModule_ProvideExplorerActivityPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        exploreRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideExplorerActivityPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, ExploreRepository, AppRepository, LocalNotificationRepository)}. */
  public static ExplorePresenter proxyProvideExplorerActivityPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      ExploreRepository exploreRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // No provider lookup and no null check happen here, so whatever the module returns, including
    // null, goes straight to the caller.
    return instance.provideExplorerActivityPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        exploreRepository,
        appRepository,
        localNotificationRepository);
  }
}
