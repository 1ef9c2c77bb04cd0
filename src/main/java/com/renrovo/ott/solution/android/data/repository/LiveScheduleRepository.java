/*
 * Loads the live schedule and marks which of its items have a locally stored notification. The
 * network response and the database's notification list are joined with combineLatest, and each
 * item whose id equals a stored notification's item id gets isLocalNotification set to true. The
 * filter request is passed through without that marking.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func2;

@Singleton
public class LiveScheduleRepository {

    public static final String Tag = LiveScheduleRepository.class.getSimpleName();

    private final RetrofitDataSource mRetrofitDataSource;
    private final DatabaseDataSource mDatabaseDataSource;

    @Inject
    public LiveScheduleRepository(RetrofitDataSource mRetrofitDataSource,
                                  DatabaseDataSource mDatabaseDataSource) {
        this.mRetrofitDataSource = mRetrofitDataSource;
        this.mDatabaseDataSource = mDatabaseDataSource;
    }

    public Observable<ApiResponse> getLiveSchedule(String url) {
        // combineLatest waits until both sources have emitted, then runs again on every later
        // emission of either, so a new notification list marks the same response object again.
        return Observable.combineLatest(mRetrofitDataSource.getLiveSchedule(url), mDatabaseDataSource.getAllNotification(),
                new Func2<ApiResponse, List<LocalNotification>, ApiResponse>() {
                    @Override
                    public ApiResponse call(ApiResponse apiResponse, List<LocalNotification> localNotifications) {
                        // Marks items directly on the response object rather than a copy. Each
                        // flag is cleared before the notifications are checked again.
                        for (Section section : apiResponse.sections) {
                            for (Item item : section.items) {
                                item.isLocalNotification = false;
                                // An empty notification list leaves every flag false; otherwise
                                // this loop stops at the first notification with a matching id.
                                for (LocalNotification localNotification : localNotifications) {
                                    if (item.id.equals(localNotification.realmGet$itemID())) {
                                        item.isLocalNotification = true;
                                        break;
                                    }
                                }
                            }
                        }
                        return apiResponse;
                    }
                });
    }

    /**
     * Returns the filter response with no notification flags set here.
     */
    public Observable<ApiResponse> getLiveScheduleFilter(String url) {
        return mRetrofitDataSource.getLiveScheduleFilter(url);
    }

}
