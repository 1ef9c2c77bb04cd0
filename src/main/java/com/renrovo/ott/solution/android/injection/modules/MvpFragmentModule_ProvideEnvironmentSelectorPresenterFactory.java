/*
 * Supplies an EnvironmentSelectorPresenter on demand. The module and the providers for a
 * PresenterManager, SchedulerProvider and ConfigRepository are stored at construction. Each get()
 * resolves the three providers and passes the results to
 * MvpFragmentModule.provideEnvironmentSelectorPresenter. create() builds the factory, while the
 * static proxy calls the module method directly with values the caller already holds.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.environmentselector.EnvironmentSelectorPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideEnvironmentSelectorPresenterFactory implements Factory<EnvironmentSelectorPresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public MvpFragmentModule_ProvideEnvironmentSelectorPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // These checks fire only with assertions enabled. In a normal run a null provider is accepted
    // here and fails later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public EnvironmentSelectorPresenter get() {
    // Each call re-resolves every provider and invokes the module anew. Java evaluates arguments
    // left to right, so the presenter manager is resolved first, then the scheduler, then the
    // config repository. A null from the module raises a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideEnvironmentSelectorPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EnvironmentSelectorPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // Arguments pass straight through in the constructor's parameter order, with no checks beyond
    // the constructor's asserts.
    return new MvpFragmentModule_ProvideEnvironmentSelectorPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideEnvironmentSelectorPresenter(PresenterManager, SchedulerProvider, ConfigRepository)}. */
  public static EnvironmentSelectorPresenter proxyProvideEnvironmentSelectorPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider scheduler,
      ConfigRepository configRepository) {
    return instance.provideEnvironmentSelectorPresenter(
        presenterManager,
        scheduler,
        configRepository);
  }
}
