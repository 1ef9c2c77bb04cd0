/*
 * Turns DatabaseModule.provideDatabaseDataSource into a Factory. Each get calls the module once
 * and fails on a null result, while the static proxy makes the same call without that check.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideDatabaseDataSourceFactory implements Factory<DatabaseDataSource> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideDatabaseDataSourceFactory(DatabaseModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DatabaseDataSource get() {
    // A null data source from the module becomes a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideDatabaseDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DatabaseDataSource> create(DatabaseModule module) {
    return new DatabaseModule_ProvideDatabaseDataSourceFactory(module);
  }

  public static DatabaseDataSource proxyProvideDatabaseDataSource(DatabaseModule instance) {
    return instance.provideDatabaseDataSource();
  }
}
