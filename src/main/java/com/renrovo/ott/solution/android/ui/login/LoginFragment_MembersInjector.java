/*
 * Dagger members injector for the login fragment. It holds providers for the navigator, presenter
 * and presenter manager, and injectMembers hands each one to the base fragment injectors, which
 * set the inherited fields. injectMembers sets no field declared by the login fragment itself.
 */
package com.renrovo.ott.solution.android.ui.login;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
    private final Provider<Navigator> mNavigatorProvider;

    private final Provider<LoginPresenter> mPresenterProvider;

    private final Provider<PresenterManager> mPresenterManagerProvider;

    public LoginFragment_MembersInjector(
            Provider<Navigator> mNavigatorProvider,
            Provider<LoginPresenter> mPresenterProvider,
            Provider<PresenterManager> mPresenterManagerProvider) {
        // These checks are active only when assertions are enabled; otherwise a null provider is
        // stored as is.
        assert mNavigatorProvider != null;
        this.mNavigatorProvider = mNavigatorProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mPresenterManagerProvider != null;
        this.mPresenterManagerProvider = mPresenterManagerProvider;
    }

    public static MembersInjector<LoginFragment> create(
            Provider<Navigator> mNavigatorProvider,
            Provider<LoginPresenter> mPresenterProvider,
            Provider<PresenterManager> mPresenterManagerProvider) {
        return new LoginFragment_MembersInjector(
                mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
    }

    @Override
    public void injectMembers(LoginFragment instance) {
        // A null target is rejected before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
        // The explicit type argument ties the generic presenter injection to the login presenter
        // type.
        BaseMvpFragment_MembersInjector.<LoginPresenter>injectMPresenter(
                instance, mPresenterProvider);
        BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
    }
}
