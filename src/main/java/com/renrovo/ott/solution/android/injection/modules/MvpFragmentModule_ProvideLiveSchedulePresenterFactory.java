/*
 * Produces a LiveSchedulePresenter from seven dependencies: a PresenterManager, a
 * SchedulerProvider, and the config, user, live-schedule, app and local-notification repositories.
 * These are passed to MvpFragmentModule.provideLiveSchedulePresenter. The constructor only stores
 * the module and the providers. Every get() resolves all seven, invokes the module, and rejects a
 * null result. create() is a static wrapper around the constructor, and the proxy method offers
 * the same module call with already resolved values and no null check.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.live.LiveSchedulePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideLiveSchedulePresenterFactory implements Factory<LiveSchedulePresenter> {
  /**
   * Module that actually builds the presenter; held for the factory's lifetime and called on each
   * get().
   */
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Provider for the live-schedule repository, fifth in the module method's parameter list.
   */
  private final Provider<LiveScheduleRepository> liveScheduleRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Last provider, matching the module method's final parameter.
   */
  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideLiveSchedulePresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LiveScheduleRepository> liveScheduleRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Only with assertions enabled do these stop a null argument. Without them, the null is stored
    // and the first get() fails at that provider.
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
    assert liveScheduleRepositoryProvider != null;
    this.liveScheduleRepositoryProvider = liveScheduleRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  @Override
  public LiveSchedulePresenter get() {
    // The seven providers are resolved left to right on every call, from the presenter manager to
    // the local-notification repository. If one throws, the later providers and the module call
    // are skipped. Results are not cached, and a null presenter causes a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideLiveSchedulePresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            liveScheduleRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveSchedulePresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LiveScheduleRepository> liveScheduleRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Passes its arguments to the constructor in order. Since the Provider types all differ, a
    // swap is a compile error rather than a wrong wiring.
    return new MvpFragmentModule_ProvideLiveSchedulePresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        liveScheduleRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideLiveSchedulePresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, LiveScheduleRepository, AppRepository, LocalNotificationRepository)}. */
  public static LiveSchedulePresenter proxyProvideLiveSchedulePresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      LiveScheduleRepository liveScheduleRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // Calls the module straight through with caller-supplied values; its result is returned
    // without the non-null check that get() applies.
    return instance.provideLiveSchedulePresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        liveScheduleRepository,
        appRepository,
        localNotificationRepository);
  }
}
