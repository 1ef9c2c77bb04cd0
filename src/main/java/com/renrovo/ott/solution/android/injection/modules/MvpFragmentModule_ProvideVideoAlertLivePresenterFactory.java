/*
 * Supplies VideoAlertLivePresenter instances to the injection graph by forwarding to
 * MvpFragmentModule.provideVideoAlertLivePresenter. The constructor or the static create method
 * stores the module and seven dependency providers. Each call to get() pulls one value from every
 * provider, in parameter order, and passes them to the module method. It then rejects a null
 * result. A static proxy offers the same module call for callers that already hold resolved
 * dependencies.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.data.repository.UserRepository;
import com.renrovo.ott.solution.android.data.repository.VideoAlertLiveRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.videoalertlive.VideoAlertLivePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideVideoAlertLivePresenterFactory implements Factory<VideoAlertLivePresenter> {
  /**
   * Holds the construction logic for the presenter; this class only gathers the arguments and
   * forwards them to it.
   */
  private final MvpFragmentModule module;

  /**
   * Providers are stored instead of their values, so each dependency is resolved at every get()
   * call rather than once when this factory is built.
   */
  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VideoAlertLiveRepository> videoAlertLiveRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<LocalNotificationRepository> localNotificationRepositoryProvider;

  public MvpFragmentModule_ProvideVideoAlertLivePresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoAlertLiveRepository> videoAlertLiveRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and fails later with a NullPointerException when get() dereferences it.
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
    assert videoAlertLiveRepositoryProvider != null;
    this.videoAlertLiveRepositoryProvider = videoAlertLiveRepositoryProvider;
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
    assert localNotificationRepositoryProvider != null;
    this.localNotificationRepositoryProvider = localNotificationRepositoryProvider;
  }

  /**
   * Nothing is cached here: calling get() twice calls every provider and the module method twice,
   * so whether the presenter is shared depends on those providers and the module.
   */
  @Override
  public VideoAlertLivePresenter get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with the
    // message below instead of passing null on to the injection site.
    return Preconditions.checkNotNull(
        module.provideVideoAlertLivePresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get(),
            configRepositoryProvider.get(),
            userRepositoryProvider.get(),
            videoAlertLiveRepositoryProvider.get(),
            appRepositoryProvider.get(),
            localNotificationRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same object as the constructor, but returns it typed as the Factory interface so
   * callers rely only on get().
   */
  public static Factory<VideoAlertLivePresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoAlertLiveRepository> videoAlertLiveRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<LocalNotificationRepository> localNotificationRepositoryProvider) {
    return new MvpFragmentModule_ProvideVideoAlertLivePresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider,
        configRepositoryProvider,
        userRepositoryProvider,
        videoAlertLiveRepositoryProvider,
        appRepositoryProvider,
        localNotificationRepositoryProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideVideoAlertLivePresenter(PresenterManager, SchedulerProvider, ConfigRepository, UserRepository, VideoAlertLiveRepository, AppRepository, LocalNotificationRepository)}. */
  public static VideoAlertLivePresenter proxyProvideVideoAlertLivePresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider,
      ConfigRepository configRepository,
      UserRepository userRepository,
      VideoAlertLiveRepository videoAlertLiveRepository,
      AppRepository appRepository,
      LocalNotificationRepository localNotificationRepository) {
    // Unlike get(), this path takes values rather than providers and applies no null check, so the
    // caller resolves every dependency and handles the result.
    return instance.provideVideoAlertLivePresenter(
        presenterManager,
        schedulerProvider,
        configRepository,
        userRepository,
        videoAlertLiveRepository,
        appRepository,
        localNotificationRepository);
  }
}
