/*
 * Produces a HelpPresenter by feeding seven dependencies into
 * MvpFragmentModule.provideHelpPresenter: a PresenterManager, a SchedulerProvider, and the config,
 * user, help, app and local-notification repositories. The constructor stores the module and the
 * providers. get() is the only place they are resolved, once per call and with no caching, so
 * repeated calls repeat both the lookups and the module call. create() wraps the constructor, and
 * the static proxy lets a caller pass finished values and receive the module's result unchecked.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.HelpRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.help.HelpPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideHelpPresenterFactory implements Factory<HelpPresenter> {
  /**
   * Module instance used on every get(); it is never replaced after construction.
   */
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Provider for the one dependency specific to this presenter; the rest match the set used by the
   * explore and live-schedule factories.
   */
  private final Provider<HelpRepository> helpRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  /**
   * Final provider; its position matches the last parameter of provideHelpPresenter.
   */
  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideHelpPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HelpRepository> helpRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Enforced only when assertions are enabled. Without them, a null stored here throws a
    // NullPointerException at the matching provider.get() inside get().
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
    assert helpRepositoryProvider != null;
    this.helpRepositoryProvider = helpRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  @Override
  public HelpPresenter get() {
    // Providers are resolved left to right, from the presenter manager through to the
    // local-notification repository. An exception from one provider stops the later ones and skips
    // the module call. A non-null result is returned; a null result throws a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideHelpPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            helpRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HelpRepository> helpRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // Passes its arguments unchanged to the constructor, in the same order.
    return new MvpFragmentModule_ProvideHelpPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        helpRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideHelpPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, HelpRepository, AppRepository, LocalNotificationRepository)}. */
  public static HelpPresenter proxyProvideHelpPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      HelpRepository helpRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // Skips providers and the null check, so the caller is responsible for supplying the seven
    // values and handling the module's return.
    return instance.provideHelpPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        helpRepository,
        appRepository,
        localNotificationRepository);
  }
}
