/*
 * Builds the onboarding screen's presenter for dependency injection. get() asks four providers, in
 * order, for the presenter manager, the scheduler provider, the config repository and the user
 * repository, passes them to MvpFragmentModule.provideOnBoardingPresenter, and throws if that
 * returns null. The module and providers are set once in the constructor. Nothing is cached, so
 * each get() calls the module anew.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.onboarding.OnBoardingPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideOnBoardingPresenterFactory implements Factory<OnBoardingPresenter> {
  /**
   * Fixed for the factory's life; every get() calls this same module instance.
   */
  private final MvpFragmentModule module;

  /**
   * Asked once per get(); the provider decides whether the object is new or shared.
   */
  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MvpFragmentModule_ProvideOnBoardingPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Checked only with assertions enabled; otherwise a null surfaces as a NullPointerException on
    // the first get().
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
  public OnBoardingPresenter get() {
    // The provider values go in the parameter order of provideOnBoardingPresenter; a null
    // presenter raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOnBoardingPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, typed as Factory.
   */
  public static Factory<OnBoardingPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MvpFragmentModule_ProvideOnBoardingPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideOnBoardingPresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository)}. */
  public static OnBoardingPresenter proxyProvideOnBoardingPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository) {
    // Direct call for callers that already hold the four values; the result is not checked for
    // null.
    return instance.provideOnBoardingPresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository);
  }
}
