/*
 * Builds the splash screen's presenter for dependency injection. get() asks five providers in a
 * fixed order (presenter manager, scheduler provider, config, app and user repositories) and
 * passes their values to MvpFragmentModule.provideSplashPresenter, then throws if that returns
 * null. The module and providers are set once by the constructor or create() and never change.
 * Nothing is cached, so each get() calls the module again.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.splash.SplashPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideSplashPresenterFactory implements Factory<SplashPresenter> {
  /**
   * The module instance used by every get(), fixed for this factory's life.
   */
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Config comes before the app repository here, matching provideSplashPresenter's parameter
   * order; the constructor, create() and the proxy all keep that same order.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MvpFragmentModule_ProvideSplashPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Checked only when Java assertions are enabled; with them off, a null is stored and fails as
    // a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SplashPresenter get() {
    // The five providers are asked left to right before the module runs; a null result becomes a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSplashPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            appRepositoryProvider.get(),
            userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<SplashPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MvpFragmentModule_ProvideSplashPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        appRepositoryProvider,
        userRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideSplashPresenter(PresenterManager, SchedulerProvider, ConfigRepository, AppRepository, UserRepository)}. */
  public static SplashPresenter proxyProvideSplashPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      AppRepository appRepository,
      UserRepository userRepository) {
    // Direct call for values already in hand; unlike get(), the result is not checked for null.
    return instance.provideSplashPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        appRepository,
        userRepository);
  }
}
