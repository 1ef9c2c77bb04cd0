/*
 * Supplies ExploreRepository instances to Dagger, constructing each from the RetrofitDataSource
 * its Provider returns.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreRepository_Factory implements Factory<ExploreRepository> {
  private final Provider<RetrofitDataSource> mRetrofitDataSourceProvider;

  public ExploreRepository_Factory(Provider<RetrofitDataSource> mRetrofitDataSourceProvider) {
    // Checked only with assertions enabled; otherwise a null provider surfaces as an exception in
    // get().
    assert mRetrofitDataSourceProvider != null;
    this.mRetrofitDataSourceProvider = mRetrofitDataSourceProvider;
  }

  /**
   * Creates a new repository on each call.
   */
  @Override
  public ExploreRepository get() {
    return new ExploreRepository(mRetrofitDataSourceProvider.get());
  }

  public static Factory<ExploreRepository> create(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider) {
    return new ExploreRepository_Factory(mRetrofitDataSourceProvider);
  }
}
