/*
 * Dagger members injector for SplashFragment. It holds providers for the navigator, the splash
 * presenter and the presenter manager. injectMembers passes each provider to the static injection
 * helper of the base fragment class that declares the matching field. create is a factory that
 * calls the same constructor.
 */
package com.renrovo.ott.solution.android.ui.splash;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<SplashPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  public SplashFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<SplashPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // stored without any check.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static MembersInjector<SplashFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<SplashPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new SplashFragment_MembersInjector(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // A null fragment fails at once with an explicit message rather than inside one of the
    // helpers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The navigator field belongs to BaseFragment, while the presenter and presenter manager
    // belong to BaseMvpFragment, so each is injected through its declaring class's helper.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
  }
}
