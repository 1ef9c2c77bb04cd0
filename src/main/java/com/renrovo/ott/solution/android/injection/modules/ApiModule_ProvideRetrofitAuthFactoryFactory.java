/*
 * Adapts ApiModule's provideRetrofitAuthFactory to Dagger's Factory interface, so the graph can
 * obtain a RetrofitAuthApi on demand. Each get call invokes the module method again rather than
 * caching the result.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideRetrofitAuthFactoryFactory implements Factory<RetrofitAuthApi> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitAuthFactoryFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RetrofitAuthApi get() {
    // If the module returns null, this throws NullPointerException with the message below, so the
    // failure shows up where the dependency is requested.
    return Preconditions.checkNotNull(
        module.provideRetrofitAuthFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitAuthApi> create(ApiModule module) {
    return new ApiModule_ProvideRetrofitAuthFactoryFactory(module);
  }

  public static RetrofitAuthApi proxyProvideRetrofitAuthFactory(ApiModule instance) {
    return instance.provideRetrofitAuthFactory();
  }
}
