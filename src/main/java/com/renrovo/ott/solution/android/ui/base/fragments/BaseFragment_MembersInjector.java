/*
 * Injects a Navigator into a BaseFragment by Dagger member injection, taking a fresh value from
 * the provider each time injection runs. The instance method rejects a null fragment, while the
 * static helper sets the field without that check.
 */
package com.renrovo.ott.solution.android.ui.base.fragments;

import com.renrovo.ott.solution.android.routing.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  public BaseFragment_MembersInjector(Provider<Navigator> mNavigatorProvider) {  
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Navigator> mNavigatorProvider) {
      return new BaseFragment_MembersInjector(mNavigatorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so scoping alone decides whether fragments share one
    // Navigator.
    instance.mNavigator = mNavigatorProvider.get();
  }

  public static void injectMNavigator(BaseFragment instance, Provider<Navigator> mNavigatorProvider) {  
    instance.mNavigator = mNavigatorProvider.get();
  }
}
