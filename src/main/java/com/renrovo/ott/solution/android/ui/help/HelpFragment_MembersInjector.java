/*
 * Fills a HelpFragment's injected fields from five providers. The constructor or create stores
 * them, and injectMembers takes one value from each. The navigator, presenter and presenter
 * manager go through the base fragment injectors, image utilities go through the base item
 * fragment injector, and the view item provider is written directly onto the fragment.
 */
package com.renrovo.ott.solution.android.ui.help;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<HelpPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<ImageUtils> mImageUtilsProvider;

  private final Provider<ViewItemProvider> mViewItemProvider;

  public HelpFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<HelpPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    // These asserts only check when assertions are enabled; otherwise null providers are stored as
    // given.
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

  public static MembersInjector<HelpFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<HelpPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {
    return new HelpFragment_MembersInjector(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // Fails on a null fragment before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    // ImageUtils belongs to the item-fragment base layer, so it is set through that layer's
    // injector rather than the MVP one.
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    // HelpFragment declares this field itself, so it is assigned directly with the same single
    // get() as the static helper below.
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  /**
   * Sets only the view item provider, so other injection code can fill this one field without
   * repeating the base-class steps.
   */
  public static void injectMViewItemProvider(HelpFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
