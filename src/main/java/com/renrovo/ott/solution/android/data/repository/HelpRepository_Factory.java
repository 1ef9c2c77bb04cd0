/*
 * Supplies HelpRepository instances to Dagger, building each from the RetrofitDataSource its
 * Provider returns.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpRepository_Factory implements Factory<HelpRepository> {
  private final Provider<RetrofitDataSource> retrofitDataSourceProvider;

  public HelpRepository_Factory(Provider<RetrofitDataSource> retrofitDataSourceProvider) {
    // Runs only with assertions enabled; a null provider otherwise fails later inside get().
    assert retrofitDataSourceProvider != null;
    this.retrofitDataSourceProvider = retrofitDataSourceProvider;
  }

  /**
   * Constructs a fresh repository on every call.
   */
  @Override
  public HelpRepository get() {
    return new HelpRepository(retrofitDataSourceProvider.get());
  }

  public static Factory<HelpRepository> create(
      Provider<RetrofitDataSource> retrofitDataSourceProvider) {
    return new HelpRepository_Factory(retrofitDataSourceProvider);
  }
}
