/*
 * Factory that builds a new PreferencesDataSource on each get(), passing whatever Context the
 * provider returns. The null check is an assert, so it runs only with assertions enabled. No
 * single-instance scoping happens here.
 */
package com.renrovo.ott.solution.android.data.datasource;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesDataSource_Factory implements Factory<PreferencesDataSource> {
  private final Provider<Context> contextProvider;

  public PreferencesDataSource_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesDataSource get() {
    return new PreferencesDataSource(contextProvider.get());
  }

  public static Factory<PreferencesDataSource> create(Provider<Context> contextProvider) {
    return new PreferencesDataSource_Factory(contextProvider);
  }
}
