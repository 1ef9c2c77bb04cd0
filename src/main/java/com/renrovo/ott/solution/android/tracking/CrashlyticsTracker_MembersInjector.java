/*
 * Sets CrashlyticsTracker's injected UserRepository field from a Dagger provider, which is kept
 * for the injector's lifetime and queried once per injectMembers call.
 */
package com.renrovo.ott.solution.android.tracking;

import com.renrovo.ott.solution.android.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrashlyticsTracker_MembersInjector implements MembersInjector<CrashlyticsTracker> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  /**
   * This assertion catches a null provider only when assertions are enabled.
   */
  public CrashlyticsTracker_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {  
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<CrashlyticsTracker> create(Provider<UserRepository> mUserRepositoryProvider) {  
      return new CrashlyticsTracker_MembersInjector(mUserRepositoryProvider);
  }

  /**
   * A null instance throws NullPointerException before the provider is queried.
   */
  @Override
  public void injectMembers(CrashlyticsTracker instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
