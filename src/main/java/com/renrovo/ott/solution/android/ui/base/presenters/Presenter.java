/*
 * Presenter lifecycle contract: attach a view along with a menu-mode flag, detach it, and ask
 * whether one is attached.
 */
package com.renrovo.ott.solution.android.ui.base.presenters;

public interface Presenter<V extends MvpView> {
    void attachView(V mvpView, boolean isMenuMode);

    void detachView();

    boolean isViewAttached();
}
