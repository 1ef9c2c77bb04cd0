/*
 * Sets FoxTrackingManagerParamProvider's injected UserRepository from a Dagger provider kept for
 * the injector's lifetime; each injectMembers call rejects a null instance with
 * NullPointerException and then queries the provider once.
 */
package com.renrovo.ott.solution.android.tracking;

import com.renrovo.ott.solution.android.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoxTrackingManagerParamProvider_MembersInjector implements MembersInjector<FoxTrackingManagerParamProvider> {
  private final Provider<UserRepository> mUserRepositoryProvider;

  /**
   * The provider null check runs only when Java assertions are enabled, so a null provider
   * otherwise surfaces later at get().
   */
  public FoxTrackingManagerParamProvider_MembersInjector(Provider<UserRepository> mUserRepositoryProvider) {  
    assert mUserRepositoryProvider != null;
    this.mUserRepositoryProvider = mUserRepositoryProvider;
  }

  public static MembersInjector<FoxTrackingManagerParamProvider> create(Provider<UserRepository> mUserRepositoryProvider) {  
      return new FoxTrackingManagerParamProvider_MembersInjector(mUserRepositoryProvider);
  }

  @Override
  public void injectMembers(FoxTrackingManagerParamProvider instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUserRepository = mUserRepositoryProvider.get();
  }
}
