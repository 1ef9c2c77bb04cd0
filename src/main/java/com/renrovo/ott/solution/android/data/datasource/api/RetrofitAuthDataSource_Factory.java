/*
 * Creates RetrofitAuthDataSource instances for Dagger dependency injection. The factory holds a
 * members injector and one provider per constructor argument. Each get() asks every provider for
 * its current value, calls the constructor with those values, and then runs the members injector
 * on the new object before returning it. Nothing is cached here, so every get() builds a new
 * instance.
 */
package com.renrovo.ott.solution.android.data.datasource.api;

import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RetrofitAuthDataSource_Factory implements Factory<RetrofitAuthDataSource> {
  /**
   * Applied after construction to fill any injectable fields or methods; by then the fields set by
   * the constructor are already in place.
   */
  private final MembersInjector<RetrofitAuthDataSource> retrofitAuthDataSourceMembersInjector;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<RetrofitAuthApi> retrofitApiProvider;
  private final Provider<StaticDataSource> staticDataSourceProvider;
  private final Provider<DatabaseDataSource> databaseDataSourceProvider;
  public RetrofitAuthDataSource_Factory(MembersInjector<RetrofitAuthDataSource> retrofitAuthDataSourceMembersInjector, Provider<SchedulerProvider> schedulerProvider, Provider<RetrofitAuthApi> retrofitApiProvider, Provider<StaticDataSource> staticDataSourceProvider, Provider<DatabaseDataSource> databaseDataSourceProvider) {  
    // These null checks run only when JVM assertions are enabled. Otherwise a null provider fails
    // later, at the first get().
    assert retrofitAuthDataSourceMembersInjector != null;
    this.retrofitAuthDataSourceMembersInjector = retrofitAuthDataSourceMembersInjector;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert retrofitApiProvider != null;
    this.retrofitApiProvider = retrofitApiProvider;
    assert staticDataSourceProvider != null;
    this.staticDataSourceProvider = staticDataSourceProvider;
    assert databaseDataSourceProvider != null;
    this.databaseDataSourceProvider = databaseDataSourceProvider;
  }

  @Override
  public RetrofitAuthDataSource get() {
    // Provider order must match the constructor's parameter order: scheduler, API, static source,
    // database source.
    return MembersInjectors.injectMembers(
        retrofitAuthDataSourceMembersInjector, new RetrofitAuthDataSource(schedulerProvider.get(), retrofitApiProvider.get(), staticDataSourceProvider.get(), databaseDataSourceProvider.get()));
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same arguments.
   */
  public static Factory<RetrofitAuthDataSource> create(MembersInjector<RetrofitAuthDataSource> retrofitAuthDataSourceMembersInjector, Provider<SchedulerProvider> schedulerProvider, Provider<RetrofitAuthApi> retrofitApiProvider, Provider<StaticDataSource> staticDataSourceProvider, Provider<DatabaseDataSource> databaseDataSourceProvider) {    
    return new RetrofitAuthDataSource_Factory(retrofitAuthDataSourceMembersInjector, schedulerProvider, retrofitApiProvider, staticDataSourceProvider, databaseDataSourceProvider);
  }
}
