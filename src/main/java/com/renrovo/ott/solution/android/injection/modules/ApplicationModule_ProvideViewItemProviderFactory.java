/*
 * Wraps ApplicationModule.provideViewItemProvider as a Factory. On each get it pulls a fresh
 * ImageUtils from its provider, hands it to the module and checks that the result is not null. The
 * static proxy calls the module with an ImageUtils supplied by the caller, skipping both the
 * provider and the null check.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideViewItemProviderFactory implements Factory<ViewItemProvider> {
  private final ApplicationModule module;

  private final Provider<ImageUtils> imageUtilsProvider;

  public ApplicationModule_ProvideViewItemProviderFactory(
      ApplicationModule module, Provider<ImageUtils> imageUtilsProvider) {
    // These asserts run only when JVM assertions are enabled; without them, null arguments are
    // stored and surface later when get is called.
    assert module != null;
    this.module = module;
    assert imageUtilsProvider != null;
    this.imageUtilsProvider = imageUtilsProvider;
  }

  @Override
  public ViewItemProvider get() {
    return Preconditions.checkNotNull(
        module.provideViewItemProvider(imageUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewItemProvider> create(
      ApplicationModule module, Provider<ImageUtils> imageUtilsProvider) {
    return new ApplicationModule_ProvideViewItemProviderFactory(module, imageUtilsProvider);
  }

  public static ViewItemProvider proxyProvideViewItemProvider(
      ApplicationModule instance, ImageUtils imageUtils) {
    return instance.provideViewItemProvider(imageUtils);
  }
}
