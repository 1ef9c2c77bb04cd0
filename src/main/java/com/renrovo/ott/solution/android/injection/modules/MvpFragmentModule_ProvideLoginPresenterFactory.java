/*
 * Supplies a LoginPresenter by storing MvpFragmentModule with providers for a PresenterManager, a
 * SchedulerProvider, and the config and user repositories. On each get() it resolves these and
 * passes them to provideLoginPresenter. create() wraps the constructor, and the static proxy calls
 * the module method directly with values in hand.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.login.LoginPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Provider for the user repository, the last of the four values passed to the module.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public MvpFragmentModule_ProvideLoginPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Checked only when assertions are enabled; otherwise nulls are stored and fail later inside
    // get().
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
  }

  @Override
  public LoginPresenter get() {
    // Each call resolves all four providers again, presenter manager first and user repository
    // last, because of left-to-right argument evaluation, and then calls the module again. A
    // provider that throws stops the rest. A null presenter from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Forwards its arguments unchanged to the constructor, in the same order.
    return new MvpFragmentModule_ProvideLoginPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideLoginPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository)}. */
  public static LoginPresenter proxyProvideLoginPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository) {
    // No provider lookup and no null check: the module's return value goes straight back to the
    // caller.
    return instance.provideLoginPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository);
  }
}
