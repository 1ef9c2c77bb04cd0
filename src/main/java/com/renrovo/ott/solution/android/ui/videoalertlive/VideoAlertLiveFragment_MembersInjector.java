/*
 * Supplies a VideoAlertLiveFragment's dependencies through Dagger. Five providers are held from
 * construction, and injectMembers takes one instance from each. The fields declared by the base
 * fragment classes are set through those classes' own injectors, and this fragment's view item
 * provider is set last. The static injectMViewItemProvider sets only that last field.
 */
package com.renrovo.ott.solution.android.ui.videoalertlive;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoAlertLiveFragment_MembersInjector implements MembersInjector<VideoAlertLiveFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<VideoAlertLivePresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;
  private final Provider<ImageUtils> mImageUtilsProvider;
  private final Provider<ViewItemProvider> mViewItemProvider;

  /**
   * The providers are stored, not resolved, so every injectMembers call asks them again; the
   * asserts check for null only when assertions are enabled.
   */
  public VideoAlertLiveFragment_MembersInjector(Provider<Navigator> mNavigatorProvider, Provider<VideoAlertLivePresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {  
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

  public static MembersInjector<VideoAlertLiveFragment> create(Provider<Navigator> mNavigatorProvider, Provider<VideoAlertLivePresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {  
      return new VideoAlertLiveFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
  }

  @Override
  public void injectMembers(VideoAlertLiveFragment instance) {  
    // Rejects a null target with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Follows the class hierarchy: the base fragment's navigator, then the MVP presenter and its
    // manager, then the item image utilities, then this class's own field.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
    // The field is written directly, so it must be visible to this package and not private.
    instance.mViewItemProvider = mViewItemProvider.get();
  }

  /**
   * Performs the same write as the last step of injectMembers, without building a whole injector.
   */
  public static void injectMViewItemProvider(VideoAlertLiveFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
    instance.mViewItemProvider = mViewItemProvider.get();
  }
}
