/*
 * Supplies LiveScheduleRepository to Dagger, building it from a RetrofitDataSource and a
 * DatabaseDataSource taken from two Providers, in that constructor order.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveScheduleRepository_Factory implements Factory<LiveScheduleRepository> {
  private final Provider<RetrofitDataSource> mRetrofitDataSourceProvider;
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  public LiveScheduleRepository_Factory(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    // These null checks act only when assertions are enabled; without them a null provider fails
    // later inside get().
    assert mRetrofitDataSourceProvider != null;
    this.mRetrofitDataSourceProvider = mRetrofitDataSourceProvider;
    assert databaseDataSourceProvider != null;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
  }

  /**
   * Each call constructs a new repository from the providers' current values, so sharing one
   * instance is left to whoever holds this factory.
   */
  @Override
  public LiveScheduleRepository get() {
    return new LiveScheduleRepository(
        mRetrofitDataSourceProvider.get(), databaseDataSourceProvider.get());
  }

  public static Factory<LiveScheduleRepository> create(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    return new LiveScheduleRepository_Factory(
        mRetrofitDataSourceProvider, databaseDataSourceProvider);
  }
}
