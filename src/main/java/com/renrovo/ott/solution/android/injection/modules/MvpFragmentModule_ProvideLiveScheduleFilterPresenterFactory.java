/*
 * Supplies a LiveScheduleFilterPresenter by storing the module and providers for a
 * PresenterManager, SchedulerProvider and LiveScheduleRepository. It resolves them on each get()
 * and passes them to MvpFragmentModule.provideLiveScheduleFilterPresenter. create() builds the
 * factory, and the static proxy calls the module method directly with prepared values.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.LiveScheduleRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideLiveScheduleFilterPresenterFactory implements Factory<LiveScheduleFilterPresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Provider for the schedule repository, passed third to the module method.
   */
  private final Provider<LiveScheduleRepository> liveScheduleRepositoryProvider;

  public MvpFragmentModule_ProvideLiveScheduleFilterPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LiveScheduleRepository> liveScheduleRepositoryProvider) {
    // Only checked when assertions are enabled; otherwise a null provider is kept and fails later
    // in get().
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert liveScheduleRepositoryProvider != null;
    this.liveScheduleRepositoryProvider = liveScheduleRepositoryProvider;
  }

  @Override
  public LiveScheduleFilterPresenter get() {
    // Each call resolves the three providers again, in argument order, and calls the module again,
    // with no caching. A null presenter from the module is reported as a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideLiveScheduleFilterPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            liveScheduleRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveScheduleFilterPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<LiveScheduleRepository> liveScheduleRepositoryProvider) {
    // Forwards its arguments to the constructor in the same order.
    return new MvpFragmentModule_ProvideLiveScheduleFilterPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        liveScheduleRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideLiveScheduleFilterPresenter(PresenterManager, SchedulerProvider, LiveScheduleRepository)}. */
  public static LiveScheduleFilterPresenter proxyProvideLiveScheduleFilterPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      LiveScheduleRepository liveScheduleRepository) {
    // Bypasses the providers and the non-null check; any return value, null included, reaches the
    // caller as is.
    return instance.provideLiveScheduleFilterPresenter(
        presenterManager,
        schedulerProvider,
        liveScheduleRepository);
  }
}
