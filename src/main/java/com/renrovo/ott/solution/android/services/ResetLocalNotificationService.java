/*
 * Reschedules alarms for saved local notifications whenever the service receives an intent. The
 * constructor injects both repositories through a Dagger service component built on the
 * application component. onHandleIntent then reads every saved notification from the local
 * notification repository and passes each one to the static data source's addAlarmManager.
 * Injection has to finish in the constructor because onHandleIntent uses both fields without null
 * checks.
 */
package com.renrovo.ott.solution.android.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.repository.AppRepository;
import com.renrovo.ott.solution.android.data.repository.LocalNotificationRepository;
import com.renrovo.ott.solution.android.injection.components.DaggerServiceComponent;
import com.renrovo.ott.solution.android.injection.modules.ServiceModule;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class ResetLocalNotificationService extends IntentService {
    public static final String TAG = "ResetLocalNotificationService";

    @Inject
    AppRepository mAppRepository;
    @Inject
    LocalNotificationRepository mLocalNotificationRepository;

    /**
     * The name given to super names the IntentService worker thread, and injecting here sets the
     * fields before any intent is handled.
     */
    public ResetLocalNotificationService() {
        super("ResetLocalNotificationService");
        DaggerServiceComponent.builder()
                .serviceModule(new ServiceModule())
                .applicationComponent(App.getInstance().getComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The completion and error callbacks do nothing, so only an emitted list leads to
        // rescheduling; an empty list schedules no alarms.
        mLocalNotificationRepository
                .getAllNotification()
                .subscribe(new Subscriber<List<LocalNotification>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<LocalNotification> localNotifications) {
                        // Re-schedule an alarm for every stored notification
                        for (LocalNotification localNotification : localNotifications) {
                            mAppRepository.mStaticDataSource.addAlarmManager(localNotification);
                            // Logs each rescheduled item ID under the tag Check.
                            Log.d("Check", localNotification.realmGet$itemID());
                        }
                    }
                });
    }
}
