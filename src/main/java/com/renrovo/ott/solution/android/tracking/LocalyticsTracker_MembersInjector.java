/*
 * Fills LocalyticsTracker's injected user repository field from a provider. The provider is kept,
 * and get is called once on each injectMembers call, so each injection takes whatever the provider
 * returns at that moment.
 */
package com.renrovo.ott.solution.android.tracking;

import com.renrovo.ott.solution.android.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalyticsTracker_MembersInjector
        implements MembersInjector<LocalyticsTracker> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  public LocalyticsTracker_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {
    // Java checks this assert only when assertions are enabled.
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<LocalyticsTracker> create(
      Provider<UserRepository> mUserRepositoryProvider) {
    return new LocalyticsTracker_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(LocalyticsTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
