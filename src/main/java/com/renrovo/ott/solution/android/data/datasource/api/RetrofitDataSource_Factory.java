/*
 * Creates RetrofitDataSource instances for Dagger dependency injection. get() takes the scheduler
 * provider and RetrofitApi from their providers, constructs a new object and then runs the members
 * injector on it, so each call builds a new instance.
 */
package com.renrovo.ott.solution.android.data.datasource.api;

import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RetrofitDataSource_Factory implements Factory<RetrofitDataSource> {
  private final MembersInjector<RetrofitDataSource> retrofitDataSourceMembersInjector;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<RetrofitApi> retrofitApiProvider;
  public RetrofitDataSource_Factory(MembersInjector<RetrofitDataSource> retrofitDataSourceMembersInjector, Provider<SchedulerProvider> schedulerProvider, Provider<RetrofitApi> retrofitApiProvider) {  
    // These null checks run only when JVM assertions are enabled.
    assert retrofitDataSourceMembersInjector != null;
    this.retrofitDataSourceMembersInjector = retrofitDataSourceMembersInjector;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert retrofitApiProvider != null;
    this.retrofitApiProvider = retrofitApiProvider;
  }

  @Override
  public RetrofitDataSource get() {
    // Member injection happens after construction, so the constructor's fields are already set
    // when it runs.
    return MembersInjectors.injectMembers(
        retrofitDataSourceMembersInjector, new RetrofitDataSource(schedulerProvider.get(), retrofitApiProvider.get()));
  }

  /**
   * Static entry point, equivalent to calling the constructor with the same arguments.
   */
  public static Factory<RetrofitDataSource> create(MembersInjector<RetrofitDataSource> retrofitDataSourceMembersInjector, Provider<SchedulerProvider> schedulerProvider, Provider<RetrofitApi> retrofitApiProvider) {    
    return new RetrofitDataSource_Factory(retrofitDataSourceMembersInjector, schedulerProvider, retrofitApiProvider);
  }
}
