/*
 * Dagger factory whose create() hands out one shared factory instance, while get() builds a new
 * RealmDatabaseDataSource on every call with the no-argument constructor.
 */
package com.renrovo.ott.solution.android.data.datasource.db;

import dagger.internal.Factory;

public final class RealmDatabaseDataSource_Factory implements Factory<RealmDatabaseDataSource> {
  private static final RealmDatabaseDataSource_Factory INSTANCE = new RealmDatabaseDataSource_Factory();

  @Override
  public RealmDatabaseDataSource get() {  
    return new RealmDatabaseDataSource();
  }

  public static Factory<RealmDatabaseDataSource> create() {
    return INSTANCE;
  }
}
