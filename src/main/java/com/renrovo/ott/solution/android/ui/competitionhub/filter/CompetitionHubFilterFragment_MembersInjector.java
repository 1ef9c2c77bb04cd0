/*
 * Fills the injected fields of a CompetitionHubFilterFragment from four Providers supplied at
 * construction. injectMembers hands the navigator, presenter and presenter manager fields to the
 * base-class injectors, then sets the fragment's own mViewItemProvider. The static
 * injectMViewItemProvider sets only that last field, for callers that inject members one at a
 * time.
 */
package com.renrovo.ott.solution.android.ui.competitionhub.filter;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompetitionHubFilterFragment_MembersInjector implements MembersInjector<CompetitionHubFilterFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<CompetitionHubFilterPresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;
  private final Provider<ViewItemProvider> mViewItemProvider;

  public CompetitionHubFilterFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider, 
      Provider<CompetitionHubFilterPresenter> mPresenterProvider, 
      Provider<PresenterManager> mPresenterManagerProvider, 
      Provider<ViewItemProvider> mViewItemProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null Provider passes
    // here and fails later, on its first get().
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
    assert mViewItemProvider != null;
    this.mViewItemProvider = mViewItemProvider;
  }

  public static MembersInjector<CompetitionHubFilterFragment> create(
      Provider<Navigator> mNavigatorProvider, 
      Provider<CompetitionHubFilterPresenter> mPresenterProvider, 
      Provider<PresenterManager> mPresenterManagerProvider, 
      Provider<ViewItemProvider> mViewItemProvider) {
    // A static factory equivalent to the constructor; each call returns a new injector.
    return new CompetitionHubFilterFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mViewItemProvider);
  }

  @Override
  public void injectMembers(CompetitionHubFilterFragment instance) {
    // A null target is rejected up front with a NullPointerException instead of failing part-way
    // through the assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    // get() runs on every injection, so whether two fragments share one ViewItemProvider depends
    // on how the Provider is scoped.
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  public static void injectMViewItemProvider(CompetitionHubFilterFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
