/*
 * Dagger members injector for BaseItemFragment, holding one Provider per injected field.
 * injectMembers fills the inherited navigator field, then the presenter and presenter-manager
 * fields through the superclass injectors, and finally sets mImageUtils. create builds an instance
 * for any presenter type, and injectMImageUtils sets only the image field from a given provider.
 */
package com.renrovo.ott.solution.android.ui.base.item;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Generic over the presenter type, so one injector class serves every BaseItemFragment<T>.
 */
public final class BaseItemFragment_MembersInjector<T extends BaseItemPresenter> implements MembersInjector<BaseItemFragment<T>> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<T> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<ImageUtils> mImageUtilsProvider;

  public BaseItemFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<T> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get().
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
    assert mImageUtilsProvider != null;
    this.mImageUtilsProvider = mImageUtilsProvider;
  }

  public static <T extends BaseItemPresenter> MembersInjector<BaseItemFragment<T>> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<T> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider) {
    return new BaseItemFragment_MembersInjector<T>(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider);
  }

  @Override
  public void injectMembers(BaseItemFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order follows the class hierarchy: base fragment field first, then the MVP fields, then
    // this class's own field. get() is called on every injection, so the provider's scoping
    // decides whether instances are shared.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    instance.mImageUtils = mImageUtilsProvider.get();
  }

  public static <T extends BaseItemPresenter> void injectMImageUtils(
      BaseItemFragment<T> instance, Provider<ImageUtils> mImageUtilsProvider) {
    // Sets only this field, leaving the inherited fields untouched.
    instance.mImageUtils = mImageUtilsProvider.get();
  }
}
