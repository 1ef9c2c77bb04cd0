/*
 * Fills the injectable fields of a LiveScheduleFragment from five providers. The constructor or
 * create keeps the providers, and injectMembers asks each for a value when a fragment is injected.
 * The navigator, presenter, presenter manager and image utils fields are set through the injectors
 * of the base fragment classes, while mViewItemProvider is assigned here directly. Because get()
 * is called at injection time, whether two fragments share an instance depends on how each
 * provider is scoped.
 */
package com.renrovo.ott.solution.android.ui.live;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveScheduleFragment_MembersInjector implements MembersInjector<LiveScheduleFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<LiveSchedulePresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<ImageUtils> mImageUtilsProvider;

  private final Provider<ViewItemProvider> mViewItemProvider;

  public LiveScheduleFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<LiveSchedulePresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    // These asserts run only when assertions are enabled; with them off, a null provider is stored
    // and fails later, at its first get() during injection.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
    assert mImageUtilsProvider != null;
    this.mImageUtilsProvider = mImageUtilsProvider;
    assert mViewItemProvider != null;
    this.mViewItemProvider = mViewItemProvider;
  }

  public static MembersInjector<LiveScheduleFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<LiveSchedulePresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    return new LiveScheduleFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
  }

  @Override
  public void injectMembers(LiveScheduleFragment instance) {
    // A null fragment is rejected at once with a clear message rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled from the top of the class hierarchy down: BaseFragment, then
    // BaseMvpFragment, then BaseItemFragment, and last this fragment's own field.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  /**
   * Sets only mViewItemProvider, for callers that inject this single field without running the
   * whole injector.
   */
  public static void injectMViewItemProvider(LiveScheduleFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
