/*
 * loadSettings starts one request for the config with saved preference values, unless rows already
 * exist or a request is running. The subscriber caches the full setting list and the
 * header-and-setting rows built from it, and shows the rows if a view is attached. A pending
 * request stays in mSettingsRequest so subscribeRequestsOnResume can subscribe to it again, and
 * restoreDataOnConfigurationChange shows cached rows to a new view. settingChanged edits a row in
 * place and saves every setting's value.
 */
package com.renrovo.ott.solution.android.ui.settings;

import com.renrovo.ott.solution.android.data.models.config.SettingItem;
import com.renrovo.ott.solution.android.data.models.config.TempConfig;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.ui.home.HomePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The settings of the config with the saved values. The visible ones are listed under a header per
 * category; a change saves the values of all settings and sends a notification setting's push tag.
 */
public class SettingsPresenter extends BasePresenter<SettingsMvpView> {

    private final ConfigRepository mConfigRepository;

    /**
     * Non-null only while a load is pending; both end paths of the subscriber reset it, so after a
     * failure another loadSettings call can start a new request.
     */
    private Observable<TempConfig> mSettingsRequest;

    /**
     * All settings, hidden ones too, as saved together.
     */
    private List<SettingItem> mSettings_cached;
    /**
     * The rows last shown: headers included, hidden settings left out, in buildRows order. Its
     * setting rows are the same objects as in mSettings_cached.
     */
    private List<SettingItem> mRows_cached;

    public SettingsPresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository) {
        super(schedulerProvider);
        mConfigRepository = configRepository;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
        if (mRows_cached != null && isViewAttached()) getMvpView().showSettings(mRows_cached);
    }

    @Override
    protected void subscribeRequestsOnResume() {
        // Only a request still pending is subscribed again; a finished one has already set the
        // field to null.
        if (mSettingsRequest != null) addSubscription(mSettingsRequest, getSettingsSubscriber());
    }

    public void loadSettings() {
        // Both checks stop a repeat call, for example from a recreated view, from loading again.
        // With rows cached, the restore path shows them; with a request pending, the resume path
        // picks it up.
        if (mRows_cached == null && mSettingsRequest == null) {
            mSettingsRequest = mConfigRepository.getConfigurationWithPrefValues().compose(this.<TempConfig>handleDataRequest());
            addSubscription(mSettingsRequest, getSettingsSubscriber());
        }
    }

    private Subscriber<TempConfig> getSettingsSubscriber() {
        return new Subscriber<TempConfig>() {
            @Override
            public void onCompleted() {
                mSettingsRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mSettingsRequest = null;
                if (isViewAttached()) getMvpView().showError(e);
            }

            @Override
            public void onNext(TempConfig tempConfig) {
                // The setting objects are shared, not copied, between both caches, which lets
                // settingChanged save a change made through a row.
                mSettings_cached = tempConfig.settings;
                mRows_cached = buildRows(tempConfig.settings);
                if (isViewAttached()) getMvpView().showSettings(mRows_cached);
            }
        };
    }

    /**
     * Categories in the order they first appear, each headed by its description.
     */
    private static List<SettingItem> buildRows(List<SettingItem> settings) {
        Map<Integer, List<SettingItem>> byCategory = new LinkedHashMap<>();
        for (SettingItem setting : settings) {
            // Hidden settings get no row but stay in mSettings_cached, so they are still saved.
            if (setting.isHidden) continue;
            // Keyed by category id in insertion order. For example, settings A (category 1), B
            // (category 2) and C (category 1) give the rows header 1, A, C, header 2, B. Each
            // header's text is taken from the first setting seen in its category.
            List<SettingItem> group = byCategory.get(setting.category.id);
            if (group == null) {
                group = new ArrayList<>();
                group.add(SettingItem.newHeaderInstance(setting.category.description));
                byCategory.put(setting.category.id, group);
            }
            group.add(setting);
        }
        List<SettingItem> rows = new ArrayList<>();
        for (List<SettingItem> group : byCategory.values()) {
            rows.addAll(group);
        }
        return rows;
    }

    /**
     * position indexes the rows last shown, and must be a setting's row.
     */
    public void settingChanged(int position, boolean value) {
        // The row is the setting object itself, so writing defaultValue also updates the entry in
        // mSettings_cached that the map below is built from.
        SettingItem setting = mRows_cached.get(position);
        setting.defaultValue = value;
        // Every setting, hidden ones too, is written on each change, keyed by id; if two settings
        // share an id, the later one's value wins.
        Map<Integer, Boolean> values = new HashMap<>();
        for (SettingItem s : mSettings_cached) {
            values.put(s.id, s.defaultValue);
        }
        mConfigRepository.saveSettings(values);
        if (setting.isNotification()) {
            HomePresenter.sendNotificationTgToOneSignal(setting.oneSignalTag, value);
        }
    }
}
