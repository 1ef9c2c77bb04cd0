/*
 * Dagger members injector that fills the fields of a live schedule filter fragment from four
 * providers. create or the constructor captures the providers once, and each injectMembers call
 * then pulls values from them. The navigator and presenter fields go through the base fragment
 * injectors, and the fragment's own view item provider field is set last. injectMViewItemProvider
 * sets that last field alone.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveScheduleFilterFragment_MembersInjector
        implements MembersInjector<LiveScheduleFilterFragment> {
    private final Provider<Navigator> mNavigatorProvider;

    private final Provider<LiveScheduleFilterPresenter> mPresenterProvider;

    private final Provider<PresenterManager> mPresenterManagerProvider;

    private final Provider<ViewItemProvider> mViewItemProvider;

    public LiveScheduleFilterFragment_MembersInjector(
            Provider<Navigator> mNavigatorProvider,
            Provider<LiveScheduleFilterPresenter> mPresenterProvider,
            Provider<PresenterManager> mPresenterManagerProvider,
            Provider<ViewItemProvider> mViewItemProvider) {
        // These checks run only when assertions are enabled, so a null provider is normally stored
        // as is and surfaces later inside injectMembers.
        assert mNavigatorProvider != null;
        this.mNavigatorProvider = mNavigatorProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mPresenterManagerProvider != null;
        this.mPresenterManagerProvider = mPresenterManagerProvider;
        assert mViewItemProvider != null;
        this.mViewItemProvider = mViewItemProvider;
    }

    public static MembersInjector<LiveScheduleFilterFragment> create(
            Provider<Navigator> mNavigatorProvider,
            Provider<LiveScheduleFilterPresenter> mPresenterProvider,
            Provider<PresenterManager> mPresenterManagerProvider,
            Provider<ViewItemProvider> mViewItemProvider) {
        return new LiveScheduleFilterFragment_MembersInjector(
                mNavigatorProvider,
                mPresenterProvider,
                mPresenterManagerProvider,
                mViewItemProvider);
    }

    @Override
    public void injectMembers(LiveScheduleFilterFragment instance) {
        // A null fragment is rejected up front, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
        BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
        // get is called on the provider at injection time, so whether fragments share one instance
        // depends on the provider's binding scope.
        instance.mViewItemProvider = mViewItemProvider.get();
    }

    /**
     * Sets only the view item provider field and leaves the inherited fields untouched.
     */
    public static void injectMViewItemProvider(
            LiveScheduleFilterFragment instance, Provider<ViewItemProvider> mViewItemProvider) {
        instance.mViewItemProvider = mViewItemProvider.get();
    }
}
