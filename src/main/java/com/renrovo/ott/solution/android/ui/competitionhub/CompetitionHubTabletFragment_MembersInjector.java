/*
 * Dagger MembersInjector for the tablet competition hub fragment, holding one Provider per
 * injected field. injectMembers hands the navigator, presenter, presenter manager and image utils
 * to the base classes' injectors in that order, then sets mViewItemProvider on the fragment
 * directly. Each field takes a value from its provider at the moment of injection, which is why
 * the fragment calls inject before it uses mPresenter.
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

public final class CompetitionHubTabletFragment_MembersInjector implements MembersInjector<CompetitionHubTabletFragment> {
    private final Provider<Navigator> mNavigatorProvider;
    private final Provider<CompetitionHubTabletPresenter> mPresenterProvider;
    private final Provider<PresenterManager> mPresenterManagerProvider;
    private final Provider<ImageUtils> mImageUtilsProvider;
    private final Provider<ViewItemProvider> mViewItemProvider;

    /**
     * The asserts reject null providers only when assertions are enabled. Otherwise nulls are
     * stored and fail later at injection.
     */
    public CompetitionHubTabletFragment_MembersInjector(Provider<Navigator> mNavigatorProvider, Provider<CompetitionHubTabletPresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) {  assert mNavigatorProvider != null;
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
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<CompetitionHubTabletFragment> create(Provider<Navigator> mNavigatorProvider, Provider<CompetitionHubTabletPresenter> mPresenterProvider, Provider<PresenterManager> mPresenterManagerProvider, Provider<ImageUtils> mImageUtilsProvider, Provider<ViewItemProvider> mViewItemProvider) { 
        return new CompetitionHubTabletFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider, mImageUtilsProvider, mViewItemProvider);
    }

    @Override
    public void injectMembers(CompetitionHubTabletFragment instance) {
        // A null fragment fails fast with an explicit message, before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
        BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
        BaseItemFragment_MembersInjector.injectMImageUtils(instance, mImageUtilsProvider);
        instance.mViewItemProvider = mViewItemProvider.get();
    }

    /**
     * Static helper that fills only mViewItemProvider, the same way injectMembers does for that
     * field.
     */
    public static void injectMViewItemProvider(CompetitionHubTabletFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
        instance.mViewItemProvider = mViewItemProvider.get();
    }
}
