/*
 * Supplies WatchNowRepository instances from a network-source provider and a database-source
 * provider. get() reads both providers and builds a new repository on every call, and create is a
 * static shortcut for the constructor.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchNowRepository_Factory implements Factory<WatchNowRepository> {
  private final Provider<RetrofitDataSource> mRetrofitDataSourceProvider;
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  public WatchNowRepository_Factory(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider is accepted
    // here.
    assert mRetrofitDataSourceProvider != null;
    this.mRetrofitDataSourceProvider = mRetrofitDataSourceProvider;
    assert databaseDataSourceProvider != null;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
  }

  @Override
  public WatchNowRepository get() {
    // Provider order matches WatchNowRepository's constructor: network source first, database
    // source second.
    return new WatchNowRepository(
        mRetrofitDataSourceProvider.get(), databaseDataSourceProvider.get());
  }

  public static Factory<WatchNowRepository> create(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    return new WatchNowRepository_Factory(mRetrofitDataSourceProvider, databaseDataSourceProvider);
  }
}
