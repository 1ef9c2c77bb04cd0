/*
 * Presenter for the first-notification alert screen that holds no state and issues no requests.
 * Both lifecycle hooks required by BasePresenter are empty, so it only passes the scheduler
 * provider up to the base class.
 */
package com.renrovo.ott.solution.android.ui.firstnotificationalert;

import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

public class FirstNotificationAlertPresenter extends BasePresenter<FirstNotificationAlertMvpView> {
    private static final String TAG = FirstNotificationAlertPresenter.class.getSimpleName();

    public FirstNotificationAlertPresenter(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
    }

    @Override
    protected void subscribeRequestsOnResume() {
    }
}
