/*
 * Supplies WatchNowTabletPresenter instances by forwarding to
 * MvpFragmentModule.provideWatchNowTabletPresenter. It takes the same seven dependency types as
 * the WatchNow factory, including WatchNowRepository, and differs only in the module method it
 * calls. The module and providers are stored at construction. Every get() resolves each provider
 * in parameter order, calls the module, and rejects a null result. A static proxy allows the same
 * call with resolved values.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideWatchNowTabletPresenterFactory implements Factory<WatchNowTabletPresenter> {
  /**
   * Target of every call this factory makes; the presenter is built there, not here.
   */
  private final MvpFragmentModule module;

  /**
   * Each provider is queried anew on every get(), so the values passed to the module can differ
   * between calls if the providers return new objects.
   */
  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<WatchNowRepository> watchNowRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideWatchNowTabletPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WatchNowRepository> watchNowRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Assertions are usually disabled at runtime, in which case a null argument passes silently
    // and fails only when get() first uses it.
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
   * No caching is done: every call repeats all provider lookups and the module call, so the module
   * and the providers decide the presenter's lifetime.
   */
  @Override
  public WatchNowTabletPresenter get() {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null, so injection sites never receive null from this path.
    return Preconditions.checkNotNull(
        module.provideWatchNowTabletPresenter(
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
   * Same result as calling the constructor, exposed as the Factory interface.
   */
  public static Factory<WatchNowTabletPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<WatchNowRepository> watchNowRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    return new MvpFragmentModule_ProvideWatchNowTabletPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        watchNowRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideWatchNowTabletPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, WatchNowRepository, AppRepository, LocalNotificationRepository)}. */
  public static WatchNowTabletPresenter proxyProvideWatchNowTabletPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      WatchNowRepository watchNowRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // Direct module call with resolved dependencies; no null check is made on the result.
    return instance.provideWatchNowTabletPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        watchNowRepository,
        appRepository,
        localNotificationRepository);
  }
}
