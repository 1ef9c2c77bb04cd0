/*
 * Exposes the local notification store in DatabaseDataSource as Observables, forwarding saves,
 * removal by id, removal by timestamp and the full list without caching or changing anything.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class LocalNotificationRepository {

    public static final String TAG = LocalNotificationRepository.class.getSimpleName();

    private final DatabaseDataSource mDatabaseDataSource;

    @Inject
    public LocalNotificationRepository(DatabaseDataSource mDatabaseDataSource) {
        this.mDatabaseDataSource = mDatabaseDataSource;
    }

    public Observable<Boolean> saveLocalNotification(LocalNotification localNotification) {
        return mDatabaseDataSource.saveLocalNotification(localNotification);
    }

    public Observable<Boolean> removeLocalNotification(String ID) {
        return mDatabaseDataSource.removeLocalNotification(ID);
    }

    /**
     * The data source decides which notifications count as old for the given timestamp; this
     * method only passes the value on.
     */
    public Observable<Boolean> removeOldLocalNotification(long timeStamp) {
        return mDatabaseDataSource.removeOldLocalNotification(timeStamp);
    }

    /**
     * LiveScheduleRepository reads this same data source method to flag schedule items.
     */
    public Observable<List<LocalNotification>> getAllNotification() {
        return mDatabaseDataSource.getAllNotification();
    }
}
