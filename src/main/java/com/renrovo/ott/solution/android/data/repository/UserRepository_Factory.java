/*
 * Builds UserRepository instances from four dependency providers for the dependency-injection
 * framework. The constructor stores the providers. get() pulls one value from each provider and
 * passes them to the repository constructor, so each call yields a new repository. create is a
 * static shortcut for the constructor.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<RetrofitAuthDataSource> retrofitAuthDataSourceProvider;
  private final Provider<RetrofitDataSource> retrofitDataSourceProvider;
  private final Provider<StaticDataSource> staticDataSourceProvider;
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;

  public UserRepository_Factory(
      Provider<RetrofitAuthDataSource> retrofitAuthDataSourceProvider,
      Provider<RetrofitDataSource> retrofitDataSourceProvider,
      Provider<StaticDataSource> staticDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored here and fails later inside get().
    assert retrofitAuthDataSourceProvider != null;
    this.retrofitAuthDataSourceProvider = retrofitAuthDataSourceProvider;
    assert retrofitDataSourceProvider != null;
    this.retrofitDataSourceProvider = retrofitDataSourceProvider;
    assert staticDataSourceProvider != null;
    this.staticDataSourceProvider = staticDataSourceProvider;
    assert databaseDataSourceProvider != null;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // Argument order must match UserRepository's constructor: auth source, network source, static
    // source, database source.
    return new UserRepository(
        retrofitAuthDataSourceProvider.get(),
        retrofitDataSourceProvider.get(),
        staticDataSourceProvider.get(),
        databaseDataSourceProvider.get());
  }

  public static Factory<UserRepository> create(
      Provider<RetrofitAuthDataSource> retrofitAuthDataSourceProvider,
      Provider<RetrofitDataSource> retrofitDataSourceProvider,
      Provider<StaticDataSource> staticDataSourceProvider,
      Provider<DatabaseDataSource> databaseDataSourceProvider) {
    return new UserRepository_Factory(
        retrofitAuthDataSourceProvider,
        retrofitDataSourceProvider,
        staticDataSourceProvider,
        databaseDataSourceProvider);
  }
}
