/*
 * Fills OnBoardingFragment's injected fields from three Providers. injectMembers sets the
 * navigator through the BaseFragment helper, then sets the presenter and presenter manager through
 * the BaseMvpFragment helpers. Instances come from the constructor or the equivalent static create
 * factory.
 */
package com.renrovo.ott.solution.android.ui.onboarding;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingFragment_MembersInjector
    implements MembersInjector<OnBoardingFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<OnBoardingPresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;

  public OnBoardingFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<OnBoardingPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These are Java assert statements, so the null checks run only when assertions are enabled.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<OnBoardingFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<OnBoardingPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new OnBoardingFragment_MembersInjector(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(OnBoardingFragment instance) {
    // Throws NullPointerException with a message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fragment fields are set first, then the MVP fragment fields.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(
        instance, mPresenterManagerProvider);
  }
}
