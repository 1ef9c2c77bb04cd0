/*
 * View contract driven by SettingsPresenter: beyond MvpView's own calls, it only receives the
 * finished row list to display.
 */
package com.renrovo.ott.solution.android.ui.settings;

import com.renrovo.ott.solution.android.data.models.config.SettingItem;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

import java.util.List;

public interface SettingsMvpView extends MvpView {
    /**
     * The rows: a header per category, then its settings.
     */
    void showSettings(List<SettingItem> rows);
}
