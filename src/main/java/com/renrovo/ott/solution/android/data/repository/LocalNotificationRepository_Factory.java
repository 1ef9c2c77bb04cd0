/*
 * Supplies LocalNotificationRepository to Dagger, constructing it from the DatabaseDataSource its
 * single Provider returns.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalNotificationRepository_Factory
    implements Factory<LocalNotificationRepository> {
  private final Provider<DatabaseDataSource> mDatabaseDataSourceProvider;

  public LocalNotificationRepository_Factory(
      Provider<DatabaseDataSource> mDatabaseDataSourceProvider) {
    // Active only with assertions enabled; otherwise a null provider is stored and throws once
    // get() runs.
    assert mDatabaseDataSourceProvider != null;
    this.mDatabaseDataSourceProvider = mDatabaseDataSourceProvider;
  }

  /**
   * Builds a new repository on each call rather than reusing one.
   */
  @Override
  public LocalNotificationRepository get() {
    return new LocalNotificationRepository(mDatabaseDataSourceProvider.get());
  }

  public static Factory<LocalNotificationRepository> create(
      Provider<DatabaseDataSource> mDatabaseDataSourceProvider) {
    return new LocalNotificationRepository_Factory(mDatabaseDataSourceProvider);
  }
}
