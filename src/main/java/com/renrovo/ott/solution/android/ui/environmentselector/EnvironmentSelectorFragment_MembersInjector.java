/*
 * Fills the injected fields of an EnvironmentSelectorFragment from three Providers given at
 * construction. injectMembers only delegates to the base-class injectors for the navigator,
 * presenter and presenter manager; the fragment sets no injected fields of its own here.
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnvironmentSelectorFragment_MembersInjector implements MembersInjector<EnvironmentSelectorFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<EnvironmentSelectorPresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;

  public EnvironmentSelectorFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider, 
      Provider<EnvironmentSelectorPresenter> mPresenterProvider, 
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These null checks take effect only with assertions enabled; otherwise a null Provider
    // surfaces on the first injection.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static MembersInjector<EnvironmentSelectorFragment> create(
      Provider<Navigator> mNavigatorProvider, 
      Provider<EnvironmentSelectorPresenter> mPresenterProvider, 
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new EnvironmentSelectorFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(EnvironmentSelectorFragment instance) {
    // The target is checked before any Provider is touched, so a null target fails before any
    // get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    // Each call takes a fresh get() from the presenter Provider; whether that yields a shared
    // presenter depends on the Provider's scope.
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
  }
}
