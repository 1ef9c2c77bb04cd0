/*
 * create builds the injector from three providers. injectMembers then fills only the inherited
 * fields, handing each provider to the matching static method of BaseFragment_MembersInjector or
 * BaseMvpFragment_MembersInjector. Each injection goes through the providers again, so whether a
 * fragment gets a shared or new presenter depends on how the provider is scoped.
 */
package com.renrovo.ott.solution.android.ui.settings;

import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment_MembersInjector;
import com.renrovo.ott.solution.android.ui.base.presenters.PresenterManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the navigator, presenter and presenter manager into SettingsFragment through the
 * base-class injectors. The fragment has no injected fields of its own.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Navigator> mNavigatorProvider;
  private final Provider<SettingsPresenter> mPresenterProvider;
  private final Provider<PresenterManager> mPresenterManagerProvider;

  public SettingsFragment_MembersInjector(
      Provider<Navigator> mNavigatorProvider,
      Provider<SettingsPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    // These checks run only with Java assertions enabled; without them a null provider is accepted
    // here.
    assert mNavigatorProvider != null;
    this.mNavigatorProvider = mNavigatorProvider;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
    assert mPresenterManagerProvider != null;
    this.mPresenterManagerProvider = mPresenterManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<Navigator> mNavigatorProvider,
      Provider<SettingsPresenter> mPresenterProvider,
      Provider<PresenterManager> mPresenterManagerProvider) {
    return new SettingsFragment_MembersInjector(mNavigatorProvider, mPresenterProvider, mPresenterManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled base class first, and each call is handed the provider itself rather than
    // a value.
    BaseFragment_MembersInjector.injectMNavigator(instance, mNavigatorProvider);
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    BaseMvpFragment_MembersInjector.injectMPresenterManager(instance, mPresenterManagerProvider);
  }
}
