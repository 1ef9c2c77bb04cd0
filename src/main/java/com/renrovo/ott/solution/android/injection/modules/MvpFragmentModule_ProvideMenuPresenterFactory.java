/*
 * Builds the menu screen's presenter for dependency injection: each get() pulls one value from
 * each of six providers and hands them to MvpFragmentModule.provideMenuPresenter in that method's
 * parameter order, then rejects a null result. The module and providers are fixed at construction
 * and never replaced. Nothing is cached, so every get() calls the module again with freshly
 * requested dependencies. The static proxy skips the providers for callers that already hold the
 * six values.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.menu.MenuPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideMenuPresenterFactory implements Factory<MenuPresenter> {
  /**
   * The module instance whose provideMenuPresenter builds the presenter; the same instance serves
   * every get() call.
   */
  private final MvpFragmentModule module;

  /**
   * Each provider is asked once per get(); whether it returns a new or a shared object is up to
   * the provider.
   */
  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideMenuPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is stored
    // and the failure shows up as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
    assert userRepositoryProvider != null;
    this.userRepositoryProvider = userRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  @Override
  public MenuPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in this order before the
    // module runs; a null return raises NullPointerException with the message below instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideMenuPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            appRepositoryProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but returned as the Factory interface.
   */
  public static Factory<MenuPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    return new MvpFragmentModule_ProvideMenuPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        appRepositoryProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideMenuPresenter(PresenterManager, SchedulerProvider, AppRepository, ConfigRepository, UserRepository, LocalNotificationRepository)}. */
  public static MenuPresenter proxyProvideMenuPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      AppRepository appRepository,
      ConfigRepository configRepository,
      UserRepository userRepository,
      LocalNotificationRepository localNotificationRepository) {
    // Unlike get(), there is no null check here: a null from the module goes back to the caller as
    // it is.
    return instance.provideMenuPresenter(
        presenterManager,
        schedulerProvider,
        appRepository,
        configRepository,
        userRepository,
        localNotificationRepository);
  }
}
