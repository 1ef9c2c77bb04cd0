/*
 * Supplies VideoAlertLiveRepository instances from a network-source provider and a database-source
 * provider. get() takes one value from each and builds a new repository on every call, and create
 * is a static shortcut for the constructor.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoAlertLiveRepository_Factory implements Factory<VideoAlertLiveRepository> {
  private final Provider<RetrofitDataSource> mRetrofitDataSourceProvider;
  private final Provider<DatabaseDataSource> mDatabaseDataSourceProvider;

  public VideoAlertLiveRepository_Factory(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> mDatabaseDataSourceProvider) {
    // Active only when Java assertions are enabled, so in normal runs a null provider is not
    // rejected here.
    assert mRetrofitDataSourceProvider != null;
    this.mRetrofitDataSourceProvider = mRetrofitDataSourceProvider;
    assert mDatabaseDataSourceProvider != null;
    this.mDatabaseDataSourceProvider = mDatabaseDataSourceProvider;
  }

  @Override
  public VideoAlertLiveRepository get() {
    // Both providers are consulted on every call, in the order the repository constructor expects.
    return new VideoAlertLiveRepository(
        mRetrofitDataSourceProvider.get(), mDatabaseDataSourceProvider.get());
  }

  public static Factory<VideoAlertLiveRepository> create(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> mDatabaseDataSourceProvider) {
    return new VideoAlertLiveRepository_Factory(
        mRetrofitDataSourceProvider, mDatabaseDataSourceProvider);
  }
}
