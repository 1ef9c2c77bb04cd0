/*
 * Dagger factory that provides App by calling ApplicationModule.provideApplication every time get
 * runs, and refuses a null result.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<App> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public App get() {
    // If the module returns null, this throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideApplication()}. */
  public static App proxyProvideApplication(ApplicationModule instance) {
    // Calls the module directly, without the null check in get.
    return instance.provideApplication();
  }
}
