/*
 * Dagger factory that provides the SchedulerProvider by calling
 * ApplicationModule.provideSchedulerProvider every time get runs, and refuses a null result.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSchedulerProviderFactory(ApplicationModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // If the module returns null, this throws NullPointerException with the message below, so a
    // null scheduler source never reaches a consumer.
    return Preconditions.checkNotNull(
        module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSchedulerProviderFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideSchedulerProvider()}. */
  public static SchedulerProvider proxyProvideSchedulerProvider(ApplicationModule instance) {
    // Calls the module directly, without the null check in get.
    return instance.provideSchedulerProvider();
  }
}
