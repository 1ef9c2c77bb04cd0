/*
 * Adds two actions to the menu view, each taking a package name.
 */
package com.renrovo.ott.solution.android.ui.menu;

public interface MenuMvpView extends BaseMenuMvpView {
    void launchFoxApp(String packageName);
    void launchFoxAppPlayStorePage(String packageName);
}
