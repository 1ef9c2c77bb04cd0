/*
 * Builds the settings screen's presenter for dependency injection from three providers. get()
 * takes one presenter manager, one scheduler provider and one config repository, in that order,
 * passes them to MvpFragmentModule.provideSettingsPresenter, and rejects a null result. No
 * instance is kept between calls, so each get() runs the module method again.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.settings.SettingsPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideSettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final MvpFragmentModule module;

  /**
   * Asked once on every get().
   */
  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public MvpFragmentModule_ProvideSettingsPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // Active only with assertions enabled; otherwise a null input fails later, at get().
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
  public SettingsPresenter get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so callers never receive null from get().
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, typed as Factory.
   */
  public static Factory<SettingsPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new MvpFragmentModule_ProvideSettingsPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideSettingsPresenter(PresenterManager, SchedulerProvider, ConfigRepository)}. */
  public static SettingsPresenter proxyProvideSettingsPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider scheduler,
      ConfigRepository configRepository) {
    // Calls the module directly with the given values, with no null check on the result.
    return instance.provideSettingsPresenter(
        presenterManager,
        scheduler,
        configRepository);
  }
}
