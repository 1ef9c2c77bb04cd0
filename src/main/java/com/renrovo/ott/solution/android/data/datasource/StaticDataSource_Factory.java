/*
 * Factory that builds a new StaticDataSource on each get() from the App the provider returns. The
 * null check is an assert, so it runs only with assertions enabled. No single-instance scoping
 * happens here.
 */
package com.renrovo.ott.solution.android.data.datasource;

import com.renrovo.ott.solution.android.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StaticDataSource_Factory implements Factory<StaticDataSource> {
  private final Provider<App> applicationProvider;

  public StaticDataSource_Factory(Provider<App> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StaticDataSource get() {
    return new StaticDataSource(applicationProvider.get());
  }

  public static Factory<StaticDataSource> create(Provider<App> applicationProvider) {
    return new StaticDataSource_Factory(applicationProvider);
  }
}
