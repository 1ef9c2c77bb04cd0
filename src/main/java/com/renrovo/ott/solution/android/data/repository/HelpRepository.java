/*
 * Forwards help content requests for a URL to RetrofitDataSource and returns the resulting
 * ApiResponse stream unchanged, with no caching.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class HelpRepository {

    public static final String Tag = HelpRepository.class.getSimpleName();

    private final RetrofitDataSource mRetrofitDataSource;

    @Inject
    public HelpRepository(RetrofitDataSource retrofitDataSource) {
        this.mRetrofitDataSource = retrofitDataSource;
    }

    /**
     * Keeps no state between calls; every call goes to the data source.
     */
    public Observable<ApiResponse> getHelp(String url) {
        return mRetrofitDataSource.getHelp(url);
    }

}
