/*
 * Fills a WatchNowFragment's injected fields from five providers. It passes the four fields
 * declared by the base fragment classes to those classes' own injectors, then sets
 * mViewItemProvider directly. Each injectMembers call asks every provider for one value, and
 * create is a static factory equal to the constructor.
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

public final class WatchNowFragment_MembersInjector implements MembersInjector<WatchNowFragment> {
    private final Provider<Navigator> mNavigatorProvider;
    private final Provider<WatchNowPresenter> mPresenterProvider;
    private final Provider<PresenterManager> mPresenterManagerProvider;
    private final Provider<ImageUtils> mImageUtilsProvider;
    private final Provider<ViewItemProvider> mViewItemProvider;

    public WatchNowFragment_MembersInjector(Provider<Navigator> mNavigatorProvider, Provider<WatchNowPresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {
        // These null checks only run when Java assertions are enabled; otherwise a null provider
        // is stored and fails later when get() is called.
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

    public static MembersInjector<WatchNowFragment> create(Provider<Navigator> mNavigatorProvider, Provider<WatchNowPresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {
        return new WatchNowFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
    }

    @Override
    public void injectMembers(WatchNowFragment instance) {
        // Rejects a null fragment up front instead of failing partway through, after some fields
        // are already set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Sets fields from the top of the hierarchy down: BaseFragment's navigator,
        // BaseMvpFragment's presenter and manager, BaseItemFragment's image utils, then this
        // class's own field.
        BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
        BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
        BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
        // Does the same as injectMViewItemProvider below, inlined.
        instance.mViewItemProvider = mViewItemProvider.get();
    }

    /**
     * Sets only mViewItemProvider, so an injector that handles the other fields on its own can
     * still fill this one, the way this class calls the base injectors' static methods.
     */
    public static void injectMViewItemProvider(WatchNowFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
        instance.mViewItemProvider = mViewItemProvider.get();
    }
}
