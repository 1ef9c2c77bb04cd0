/*
 * Implements Dagger's MembersInjector for HomeFragment by holding one Provider per injected field.
 * injectMembers hands each provider to a base-class injector: the navigator goes through the
 * BaseFragment injector, and the presenter and presenter manager through the BaseMvpFragment
 * injector.
 */
package com.renrovo.ott.solution.android.ui.home;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<HomePresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;

  public HomeFragment_MembersInjector(Provider<Navigator> mNavigatorProvider,
      Provider<HomePresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // as given.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the three providers in the same order.
   */
  public static MembersInjector<HomeFragment> create(Provider<Navigator> mNavigatorProvider,
      Provider<HomePresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new HomeFragment_MembersInjector(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fails fast with NullPointerException instead of injecting into a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
  }
}
