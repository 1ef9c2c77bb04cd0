/*
 * Login screen callbacks for a rejected login, a successful login and opening a URI in a browser.
 */
package com.renrovo.ott.solution.android.ui.login;

import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

public interface LoginMvpView extends MvpView {

    void showErrorLogin();

    void loginSuccess();

    void launchBrowser(String uri);

}
