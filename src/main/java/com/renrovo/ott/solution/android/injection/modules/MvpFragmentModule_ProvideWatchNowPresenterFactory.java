/*
 * Supplies WatchNowPresenter instances by forwarding to
 * MvpFragmentModule.provideWatchNowPresenter. The module and seven providers are captured once,
 * through the constructor or create. Each get() then resolves every provider in the order the
 * module method declares its parameters and makes the call. A null result is turned into an
 * exception. The static proxy performs the same module call with ready-made arguments and no
 * provider lookups.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideWatchNowPresenterFactory implements Factory<WatchNowPresenter> {
  /**
   * The module performs the actual construction; this factory only collects arguments for it.
   */
  private final MvpFragmentModule module;

  /**
   * Keeping providers instead of resolved objects defers each lookup until get() runs, and repeats
   * it on every call.
   */
  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WatchNowRepository> watchNowRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideWatchNowPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WatchNowRepository> watchNowRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Active only with assertions enabled; when they are off, a null here is accepted and shows up
    // later as a NullPointerException inside get().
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
    assert watchNowRepositoryProvider != null;
    this.watchNowRepositoryProvider = watchNowRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  /**
   * No instance is remembered between calls, so each get() repeats all seven provider lookups and
   * the module call.
   */
  @Override
  public WatchNowPresenter get() {
    // The argument order must match provideWatchNowPresenter's parameters; a null return makes
    // checkNotNull throw a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideWatchNowPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            watchNowRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the constructor and hands back the object through the Factory
   * interface.
   */
  public static Factory<WatchNowPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WatchNowRepository> watchNowRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    return new MvpFragmentModule_ProvideWatchNowPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        watchNowRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideWatchNowPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, WatchNowRepository, AppRepository, LocalNotificationRepository)}. */
  public static WatchNowPresenter proxyProvideWatchNowPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      WatchNowRepository watchNowRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // Calls the module method directly with already-resolved arguments; no null check is applied
    // to the returned presenter, unlike get().
    return instance.provideWatchNowPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        watchNowRepository,
        appRepository,
        localNotificationRepository);
  }
}
