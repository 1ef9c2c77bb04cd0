/*
 * Dagger factory that builds a new ImageUtils on every get call, passing the StaticDataSource its
 * provider returns at that moment. The null check is an assert, so it only runs when assertions
 * are enabled.
 */
package com.renrovo.ott.solution.android.utils;

import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageUtils_Factory implements Factory<ImageUtils> {
  private final Provider<StaticDataSource> staticDataSourceProvider;

  public ImageUtils_Factory(Provider<StaticDataSource> staticDataSourceProvider) {  
    assert staticDataSourceProvider != null;
    this.staticDataSourceProvider = staticDataSourceProvider;
  }

  @Override
  public ImageUtils get() {  
    return new ImageUtils(staticDataSourceProvider.get());
  }

  public static Factory<ImageUtils> create(Provider<StaticDataSource> staticDataSourceProvider) {  
    return new ImageUtils_Factory(staticDataSourceProvider);
  }
}
