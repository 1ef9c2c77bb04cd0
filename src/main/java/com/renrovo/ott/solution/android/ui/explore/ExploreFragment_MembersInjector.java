package com.renrovo.ott.solution.android.ui.explore;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills an ExploreFragment's injected fields from five Dagger providers. injectMembers first hands
 * the navigator, presenter, presenter manager and image utils to the base-class injectors, then
 * sets this class's own ViewItemProvider field. create is the factory for building the injector,
 * and the static injectMViewItemProvider sets that one field alone.
 */
public final class ExploreFragment_MembersInjector implements MembersInjector<ExploreFragment> {
  private final Provider<Navigator> mNavigatorProvider;

  private final Provider<ExplorePresenter> mPresenterProvider;

  private final Provider<PresenterManager> mPresenterManagerProvider;

  private final Provider<ImageUtils> mImageUtilsProvider;

  private final Provider<ViewItemProvider> mViewItemProvider;

  public ExploreFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<ExplorePresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {  
    // These asserts only check anything when Java assertions are enabled. Otherwise a null
    // provider fails later, at injectMembers.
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

  public static MembersInjector<ExploreFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<ExplorePresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider,
      Provider<ImageUtils> mImageUtilsProvider,
      Provider<ViewItemProvider> mViewItemProvider) {  
      return new ExploreFragment_MembersInjector(
          mNavigatorProvider,
          mPresenterProvider,
          mPresenterManagerProvider,
          mImageUtilsProvider,
          mViewItemProvider);
  }

  @Override
  public void injectMembers(ExploreFragment instance) {
    // Fails fast with a clear message instead of an obscure error inside a base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the subclass field, following the class hierarchy from
    // the top down.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    // Calls get() once per injection. Whether that returns a shared or a new instance depends on
    // the provider's scope.
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  /**
   * Lets a subclass injector set only this field without repeating the base-class steps.
   */
  public static void injectMViewItemProvider(ExploreFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
