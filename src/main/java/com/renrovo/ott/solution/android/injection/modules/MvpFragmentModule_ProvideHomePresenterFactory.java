/*
 * Produces a HomePresenter from a PresenterManager, a SchedulerProvider, and the app, config and
 * watch-now repositories, via MvpFragmentModule.provideHomePresenter. The providers are kept from
 * construction and resolved only inside get(), once per call. create() is the static constructor
 * wrapper. The proxy method calls the module with values supplied directly and returns its result
 * without the null check.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.WatchNowRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.home.HomePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideHomePresenterFactory implements Factory<HomePresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Placed before the config provider to match provideHomePresenter's parameter order, which takes
   * the app repository ahead of the config repository.
   */
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<WatchNowRepository> watchNowRepositoryProvider;

  public MvpFragmentModule_ProvideHomePresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<WatchNowRepository> watchNowRepositoryProvider) {
    // These asserts check only with assertions enabled; otherwise nulls are stored and fail on
    // first use in get().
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
    assert watchNowRepositoryProvider != null;
    this.watchNowRepositoryProvider = watchNowRepositoryProvider;
  }

  @Override
  public HomePresenter get() {
    // Arguments are evaluated left to right, so the resolution order is presenter manager,
    // scheduler, app, config, then watch-now repository. A throwing provider stops the rest and
    // the module call. Nothing is cached between calls, and a null from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideHomePresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            appRepositoryProvider.get(),
            configRepositoryProvider.get(),
            watchNowRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomePresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<WatchNowRepository> watchNowRepositoryProvider) {
    // Same argument order as the constructor. Each parameter has its own Provider type, so a
    // misordering fails to compile.
    return new MvpFragmentModule_ProvideHomePresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        appRepositoryProvider,
        configRepositoryProvider,
        watchNowRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideHomePresenter(PresenterManager, SchedulerProvider, AppRepository, ConfigRepository, WatchNowRepository)}. */
  public static HomePresenter proxyProvideHomePresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      AppRepository appRepository,
      ConfigRepository configRepository,
      WatchNowRepository watchNowRepository) {
    // Direct module call with caller-supplied values and no null check on the result.
    return instance.provideHomePresenter(
        presenterManager,
        schedulerProvider,
        appRepository,
        configRepository,
        watchNowRepository);
  }
}
