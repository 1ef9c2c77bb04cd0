/*
 * Lets the presenter show the environment list and request an app restart after a new choice is
 * saved.
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import com.renrovo.ott.solution.android.data.models.config.Environment;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

import java.util.List;

public interface EnvironmentSelectorMvpView extends MvpView {

	void showList(List<Environment> environment);

	void restartApp();
}
