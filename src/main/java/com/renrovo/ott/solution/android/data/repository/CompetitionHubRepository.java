/*
 * Loads competition hub content and marks the items that have a stored local notification.
 * getCompetitionHub joins the network response with the database's notification list, matching
 * Item ids against LocalNotification item ids. getCompetitionHubFilter passes the network result
 * through without marking.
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
public class CompetitionHubRepository
{
    public static final String TAG = CompetitionHubRepository.class.getSimpleName();

    private final RetrofitDataSource mRetrofitDataSource;

    private final DatabaseDataSource mDatabaseDataSource;

    @Inject
    public CompetitionHubRepository(RetrofitDataSource retrofitDataSource, DatabaseDataSource databaseDataSource)
    {
        mRetrofitDataSource = retrofitDataSource;
        mDatabaseDataSource = databaseDataSource;
    }

    public Observable<ApiResponse> getCompetitionHub (String url)
    {

        // combineLatest re-runs this whenever either source emits, mutating the same response
        // object each time. Flags are cleared and set again on every run.
        return Observable.combineLatest(mRetrofitDataSource.getCompetitionHub(url), mDatabaseDataSource.getAllNotification(), new Func2<ApiResponse, List<LocalNotification>, ApiResponse>()
        {
            @Override
            public ApiResponse call(ApiResponse apiResponse, List<LocalNotification> localNotifications)
            {

                // Assumes every section has a non-null items list and every item a non-null id,
                // since both are dereferenced directly.
                for (Section tempSection : apiResponse.sections)
                {
                    for (Item tempItem : tempSection.items)
                    {
                        // Reset first so that an item whose notification was removed is unmarked
                        // on the next run. For example, with items A and B and a notification
                        // stored for B, the run ends with A false and B true. Deleting B's
                        // notification and emitting again turns B false.
                        tempItem.isLocalNotification = false;
                        for(LocalNotification localNotification : localNotifications)
                        {
                            // Scans the list once per item, so the cost is items times
                            // notifications comparisons. The break stops at the first match.
                            if(tempItem.id.equals(localNotification.realmGet$itemID()))
                            {
                                tempItem.isLocalNotification = true;
                                break;
                            }
                        }
                    }
                }

                return apiResponse;
            }
        });

    }

    public Observable<ApiResponse> getCompetitionHubFilter(String url)
    {
        return mRetrofitDataSource.getCompetitionHubFilter(url);
    }
}
