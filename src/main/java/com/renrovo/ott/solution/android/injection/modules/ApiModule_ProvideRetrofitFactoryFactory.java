/*
 * Wraps ApiModule's provideRetrofitFactory as a Factory of RetrofitApi, so every get call asks the
 * module again and rejects a null result.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideRetrofitFactoryFactory implements Factory<RetrofitApi> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitFactoryFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RetrofitApi get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RetrofitApi> create(ApiModule module) {
    return new ApiModule_ProvideRetrofitFactoryFactory(module);
  }

  /**
   * Unlike get, this calls the module directly with no null check, so a null RetrofitApi reaches
   * the caller unchanged.
   */
  public static RetrofitApi proxyProvideRetrofitFactory(ApiModule instance) {
    return instance.provideRetrofitFactory();
  }
}
