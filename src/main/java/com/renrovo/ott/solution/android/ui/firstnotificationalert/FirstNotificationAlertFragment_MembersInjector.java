/*
 * Fills a FirstNotificationAlertFragment's injected fields from three providers. The constructor
 * or create stores the providers, and injectMembers later takes one value from each and hands it
 * to the base fragment injectors, which set the navigator, the presenter and the presenter manager
 * in that order.
 */
package com.renrovo.ott.solution.android.ui.firstnotificationalert;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstNotificationAlertFragment_MembersInjector
    implements MembersInjector<FirstNotificationAlertFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<FirstNotificationAlertPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  public FirstNotificationAlertFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<FirstNotificationAlertPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored unchecked.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static MembersInjector<FirstNotificationAlertFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<FirstNotificationAlertPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new FirstNotificationAlertFragment_MembersInjector(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(FirstNotificationAlertFragment instance) {
    // Rejects a null fragment before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field goes through the injector of the class that declares it: the navigator through
    // the base fragment's injector, the presenter and its manager through the MVP fragment's
    // injector.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
  }
}
