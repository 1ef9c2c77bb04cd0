/*
 * Builds the watch-now data by joining the network response with the locally stored notifications
 * and flagging each item that has a stored notification. combineLatest waits for both sources to
 * emit once, then re-runs the merge whenever either emits again. A change in stored notifications
 * therefore re-flags the last response received. That response object is changed in place and
 * returned, so subscribers see the same instance each time.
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
public class WatchNowRepository {

    public static final String Tag = WatchNowRepository.class.getSimpleName();

    private final RetrofitDataSource mRetrofitDataSource;
    private final DatabaseDataSource mDatabaseDataSource;

    private ApiResponse mCachedMenuResponse;

    @Inject
    public WatchNowRepository(RetrofitDataSource retrofitDataSource, DatabaseDataSource databaseDataSource) {
        this.mRetrofitDataSource = retrofitDataSource;
        this.mDatabaseDataSource = databaseDataSource;
    }


    public Observable<ApiResponse> getWatchNow(String url) {

        // Nothing is emitted until both the request and the notification query have emitted. With
        // an empty notification list, every flag ends up false.
        return Observable.combineLatest(
                        mRetrofitDataSource.getWatchNow(url),
                        mDatabaseDataSource.getAllNotification(),
                        new Func2<ApiResponse, List<LocalNotification>, ApiResponse>() {
                            @Override
                            public ApiResponse call(ApiResponse apiResponse, List<LocalNotification> localNotifications) {
                                // Marks every item whose id matches a stored local notification.
                                // The flag is cleared first on each pass, and the inner
                                // loop stops at the first match.
                                for (Section section : apiResponse.sections){
                                    for (Item item : section.items){
                                        // The reset is needed because the same ApiResponse is
                                        // reused when only the notification list changes. Example:
                                        // with items a and b and a stored notification for b, a is
                                        // false and b true; once that notification is deleted, the
                                        // next pass leaves both false.
                                        item.isLocalNotification = false;
                                        for (LocalNotification localNotification : localNotifications){
                                            if (item.id.equals(localNotification.realmGet$itemID())){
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


}
