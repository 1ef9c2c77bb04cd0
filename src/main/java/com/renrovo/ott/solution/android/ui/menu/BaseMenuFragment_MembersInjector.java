/*
 * Dagger MembersInjector that fills the injected fields of a BaseMenuFragment from five providers.
 * In injectMembers the fields of the parent classes are set first through their own static
 * helpers, and mViewItemProvider is set last. The static injectMViewItemProvider sets that one
 * field by itself.
 */
package com.renrovo.ott.solution.android.ui.menu;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMenuFragment_MembersInjector<T extends BaseMenuPresenter>
    implements MembersInjector<BaseMenuFragment<T>> {
  /**
   * One provider for each injected field across BaseFragment, BaseMvpFragment, BaseItemFragment
   * and this class.
   */
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<T> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<ImageUtils> mImageUtilsProvider;

  private final Provider<ViewItemProvider> mViewItemProvider;

  public BaseMenuFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<T> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    // These checks run only with JVM assertions on; otherwise a null provider passes and fails
    // later at get() in injectMembers.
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

  /**
   * Static factory that matches the constructor and lets T be inferred at the call site.
   */
  public static <T extends BaseMenuPresenter> MembersInjector<BaseMenuFragment<T>> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<T> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    return new BaseMenuFragment_MembersInjector<T>(
        mNavigatorProvider,
        mPresenterProvider,
        mPresenterManagerProvider,
        mImageUtilsProvider,
        mViewItemProvider);
  }

  @Override
  public void injectMembers(BaseMenuFragment<T> instance) {
    // A null instance fails here with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, from the top of the hierarchy down; get() runs once
    // per injection, so provider scope decides whether instances are shared.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  /**
   * Does the same as the last step of injectMembers, for a caller that only needs this field.
   */
  public static <T extends BaseMenuPresenter> void injectMViewItemProvider(
      BaseMenuFragment<T> instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
