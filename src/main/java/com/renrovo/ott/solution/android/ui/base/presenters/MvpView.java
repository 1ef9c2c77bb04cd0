/*
 * Lists the callbacks a presenter uses to drive its screen: info and error messages, tracking, the
 * loading indicator and the keyboard.
 */
package com.renrovo.ott.solution.android.ui.base.presenters;

public interface MvpView {
    void showInfo(String message);

    void showError();

    void showError(String error);

    void showError(Throwable error);

    void trackCustom(String action);

    void showStandardLoading();

    void hideStandardLoading();

    void hideSoftKeyboard();
}
