/*
 * Builds ConfigRepository for Dagger by pulling each of its three dependencies from a Provider and
 * passing them to the constructor.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.PreferencesDataSource;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<RetrofitDataSource> retrofitApiProvider;
  private final Provider<StaticDataSource> staticDataHelperProvider;
  private final Provider<PreferencesDataSource> preferencesHelperProvider;

  public ConfigRepository_Factory(
      Provider<RetrofitDataSource> retrofitApiProvider,
      Provider<StaticDataSource> staticDataHelperProvider,
      Provider<PreferencesDataSource> preferencesHelperProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails only when get() calls it.
    assert retrofitApiProvider != null;
    this.retrofitApiProvider = retrofitApiProvider;
    assert staticDataHelperProvider != null;
    this.staticDataHelperProvider = staticDataHelperProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public ConfigRepository get() {
    return new ConfigRepository(
        retrofitApiProvider.get(), staticDataHelperProvider.get(), preferencesHelperProvider.get());
  }

  public static Factory<ConfigRepository> create(
      Provider<RetrofitDataSource> retrofitApiProvider,
      Provider<StaticDataSource> staticDataHelperProvider,
      Provider<PreferencesDataSource> preferencesHelperProvider) {
    return new ConfigRepository_Factory(
        retrofitApiProvider, staticDataHelperProvider, preferencesHelperProvider);
  }
}
