/*
 * Fills a WatchNowTabletFragment's injected fields from five providers. Each inherited field is
 * passed to the injector of the class that declares it, and mViewItemProvider is set directly. The
 * fragment triggers this in onCreate through its component, before it first uses mPresenter. A
 * null fragment is rejected with a NullPointerException.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchNowTabletFragment_MembersInjector implements MembersInjector<WatchNowTabletFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<WatchNowTabletPresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<ImageUtils> mImageUtilsProvider;

  private final Provider<ViewItemProvider> mViewItemProvider;

  public WatchNowTabletFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<WatchNowTabletPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {  
    // These null checks run only when assertions are enabled. Otherwise a null provider is stored
    // and fails later, at injection time.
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
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<WatchNowTabletFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<WatchNowTabletPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {  
    return new WatchNowTabletFragment_MembersInjector(
        mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
  }

  @Override
  public void injectMembers(WatchNowTabletFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first (navigator, presenter and presenter manager, image utils) and
    // this class's own field comes last. Each get() may return a new or a shared instance,
    // depending on how the provider is bound.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  /**
   * Sets only this class's own field, without touching the inherited ones.
   */
  public static void injectMViewItemProvider(WatchNowTabletFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
