/*
 * Injects a Navigator, a presenter of type T and a PresenterManager into a BaseMvpFragment by
 * Dagger member injection. Each injectMembers call asks every provider once, in the order
 * navigator, presenter, presenter manager, and writes the results straight into the fragment's
 * fields. The constructor asserts that each provider is non-null. The static helpers set a single
 * field without the null check on the fragment.
 */
package com.renrovo.ott.solution.android.ui.base.fragments;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseMvpFragment<T>> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<T> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;

  public BaseMvpFragment_MembersInjector(Provider<Navigator> mNavigatorProvider, Provider<T> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider) {  
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static <T extends BasePresenter> MembersInjector<BaseMvpFragment<T>> create(Provider<Navigator> mNavigatorProvider, Provider<T> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider) {
      return new BaseMvpFragment_MembersInjector<T>(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragment<T> instance) {  
    // A null fragment fails here, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNavigator = mNavigatorProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mPresenterManager = mPresenterManagerProvider.get();
  }

  /**
   * Sets only the presenter; the navigator and presenter manager keep whatever values they had.
   */
  public static <T extends BasePresenter> void injectMPresenter(BaseMvpFragment<T> instance, Provider<T> mPresenterProvider) {  
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <T extends BasePresenter> void injectMPresenterManager(BaseMvpFragment<T> instance, Provider<PresenterManager> mPresenterManagerProvider) {  
    instance.mPresenterManager = mPresenterManagerProvider.get();
  }
}
