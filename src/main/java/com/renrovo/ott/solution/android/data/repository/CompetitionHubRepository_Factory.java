/*
 * Supplies CompetitionHubRepository instances to Dagger from a network data source provider and a
 * database data source provider.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompetitionHubRepository_Factory implements Factory<CompetitionHubRepository> {
  private final Provider<RetrofitDataSource> mRetrofitDataSourceProvider;

  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  public CompetitionHubRepository_Factory(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails at the first get
    // call.
    assert mRetrofitDataSourceProvider != null;
    this.mRetrofitDataSourceProvider = mRetrofitDataSourceProvider;
    assert databaseDataSourceProvider != null;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
  }

  @Override
  public CompetitionHubRepository get() {
    return new CompetitionHubRepository(
        mRetrofitDataSourceProvider.get(), databaseDataSourceProvider.get());
  }

  /**
   * Static shortcut that wraps the two providers in a new factory. It adds no caching.
   */
  public static Factory<CompetitionHubRepository> create(
      Provider<RetrofitDataSource> mRetrofitDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    return new CompetitionHubRepository_Factory(
        mRetrofitDataSourceProvider, databaseDataSourceProvider);
  }
}
