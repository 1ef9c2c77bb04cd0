/*
 * Dagger members injector for CompetitionHubFragment. It keeps one Provider for each dependency
 * and, in injectMembers, fills the fields of the base classes (BaseFragment, BaseMvpFragment,
 * BaseItemFragment) through their own injectors. It then sets mViewItemProvider directly. Each
 * field gets whatever its provider's get() returns at injection time, so scoping is decided by the
 * providers and not here.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;
import com.renrovo.ott.solution.android.utils.ImageUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompetitionHubFragment_MembersInjector implements MembersInjector<CompetitionHubFragment> {
    /**
     * The providers are stored rather than their values, so each injectMembers call asks them
     * again.
     */
    private final Provider<Navigator> mNavigatorProvider;
    private final Provider<CompetitionHubPresenter> mPresenterProvider;
    private final Provider<PresenterManager> mPresenterManagerProvider;
    private final Provider<ImageUtils> mImageUtilsProvider;
    private final Provider<ViewItemProvider> mViewItemProvider;

    public CompetitionHubFragment_MembersInjector(Provider<Navigator> mNavigatorProvider, Provider<CompetitionHubPresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later, when injectMembers calls get() on it.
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
     * Static factory that takes the same parameters, in the same order, as the constructor.
     */
    public static MembersInjector<CompetitionHubFragment> create(Provider<Navigator> mNavigatorProvider, Provider<CompetitionHubPresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {
        return new CompetitionHubFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
    }

    @Override
    public void injectMembers(CompetitionHubFragment instance) {
        // A null fragment is rejected explicitly instead of failing at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class fields are filled first, from BaseFragment down, and the fragment's own
            // field comes last.
            BaseFragment_MembersInjector.injectMNavigator(instance, this.mNavigatorProvider);
            BaseMvpFragment_MembersInjector.injectMPresenter(instance, this.mPresenterProvider);
            BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, this.mPresenterManagerProvider);
            BaseItemFragment_MembersInjector.injectMImageUtils(instance, this.mImageUtilsProvider);
            // mViewItemProvider is protected and this injector is in the same package, so it can
            // set the field directly.
            instance.mViewItemProvider = this.mViewItemProvider.get();
        }
    }

    /**
     * Static helper in the same form as the base injectors' helpers above; it sets only this one
     * field.
     */
    public static void injectMViewItemProvider(CompetitionHubFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
        instance.mViewItemProvider = mViewItemProvider.get();
    }
}
