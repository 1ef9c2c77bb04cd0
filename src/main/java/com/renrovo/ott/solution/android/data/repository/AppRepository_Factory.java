/*
 * Builds AppRepository instances for Dagger from three providers. It keeps the providers rather
 * than their values, so each construction fetches the dependencies current at that moment. The
 * static create method is a shortcut for the constructor.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.PreferencesDataSource;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<RetrofitDataSource> retrofitDataSourceProvider;

  private final Provider<PreferencesDataSource> preferencesHelperProvider;

  private final Provider<StaticDataSource> staticDataSourceProvider;

  public AppRepository_Factory(
      Provider<RetrofitDataSource> retrofitDataSourceProvider,
      Provider<PreferencesDataSource> preferencesHelperProvider,
      Provider<StaticDataSource> staticDataSourceProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider
    // fails later, when get calls it.
    assert retrofitDataSourceProvider != null;
    this.retrofitDataSourceProvider = retrofitDataSourceProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
    assert staticDataSourceProvider != null;
    this.staticDataSourceProvider = staticDataSourceProvider;
  }

  @Override
  public AppRepository get() {
    return new AppRepository(
        retrofitDataSourceProvider.get(),
        preferencesHelperProvider.get(),
        staticDataSourceProvider.get());
  }

  public static Factory<AppRepository> create(
      Provider<RetrofitDataSource> retrofitDataSourceProvider,
      Provider<PreferencesDataSource> preferencesHelperProvider,
      Provider<StaticDataSource> staticDataSourceProvider) {
    return new AppRepository_Factory(
        retrofitDataSourceProvider, preferencesHelperProvider, staticDataSourceProvider);
  }
}
