/*
 * Supplies a FirstNotificationAlertPresenter. It holds MvpFragmentModule plus providers for a
 * PresenterManager and a SchedulerProvider, and on each get() passes the two resolved values to
 * provideFirstNotificationAlertPresenter. create() gives the same result through the constructor,
 * and the static proxy does so through a direct module call with ready values.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.ui.firstnotificationalert.FirstNotificationAlertPresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpFragmentModule_ProvideFirstNotificationAlertPresenterFactory implements Factory<FirstNotificationAlertPresenter> {
  private final MvpFragmentModule module;

  private final Provider<PresenterManager> presenterManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public MvpFragmentModule_ProvideFirstNotificationAlertPresenterFactory(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Active only with assertions enabled; otherwise null arguments are stored unchecked and fail
    // in get().
    assert module != null;
    this.module = module;
    assert presenterManagerProvider != null;
    this.presenterManagerProvider = presenterManagerProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FirstNotificationAlertPresenter get() {
    // Both providers are resolved anew on each call, the presenter manager before the scheduler. A
    // null presenter from the module is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideFirstNotificationAlertPresenter(
            presenterManagerProvider.get(),
            schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirstNotificationAlertPresenter> create(
      MvpFragmentModule module,
      Provider<PresenterManager> presenterManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new MvpFragmentModule_ProvideFirstNotificationAlertPresenterFactory(
        module,
        presenterManagerProvider,
        schedulerProvider);
  }

  /** Proxies {@link MvpFragmentModule#provideFirstNotificationAlertPresenter(PresenterManager, SchedulerProvider)}. */
  public static FirstNotificationAlertPresenter proxyProvideFirstNotificationAlertPresenter(
      MvpFragmentModule instance,
      PresenterManager presenterManager,
      SchedulerProvider schedulerProvider) {
    // Calls the module directly with the given values, so a null return is passed on unchanged.
    return instance.provideFirstNotificationAlertPresenter(
        presenterManager,
        schedulerProvider);
  }
}
