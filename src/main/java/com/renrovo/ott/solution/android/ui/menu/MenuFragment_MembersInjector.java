/*
 * Injects dependencies into a MenuFragment. The constructor takes five providers, and create is a
 * static factory that passes them through. injectMembers rejects a null fragment, then sets the
 * navigator, presenter, presenter manager and image utils through the static injectors of the base
 * classes, from the outermost base class inwards. Last, it assigns the view item provider field
 * directly. Each injection calls the providers again, so how many instances are made is up to the
 * providers.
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

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<MenuPresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;
  private final Provider<ImageUtils> mImageUtilsProvider;
  private final Provider<ViewItemProvider> mViewItemProvider;

  public MenuFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<MenuPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider is stored.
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

  public static MembersInjector<MenuFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<MenuPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    return new MenuFragment_MembersInjector(
        mNavigatorProvider,
        mPresenterProvider,
        mPresenterManagerProvider,
        mImageUtilsProvider,
        mViewItemProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // The null check runs before any field is touched, so a null instance fails with this message
    // and nothing is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class helpers receive the providers themselves and set the inherited fields on the
    // instance.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(
        instance, mPresenterManagerProvider);
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    // This field is set by calling get on the provider, once per injection.
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
