/*
 * Fetches the live video-alert response by forwarding the URL to the network data source, without
 * caching or storing anything.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class VideoAlertLiveRepository {

    private final RetrofitDataSource mRetrofitDataSource;

    @Inject
    public VideoAlertLiveRepository(RetrofitDataSource retrofitDataSource, DatabaseDataSource databaseDataSource) {
        this.mRetrofitDataSource = retrofitDataSource;
    }

    /**
     * Returns the network source's observable unchanged, so threading, retries and errors are
     * whatever that source provides.
     */
    public Observable<ApiResponse> getVideoAlertLive(String url) {
        return mRetrofitDataSource.getVideoAlertLive(url);
    }

}
