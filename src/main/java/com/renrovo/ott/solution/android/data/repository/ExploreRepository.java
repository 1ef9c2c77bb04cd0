/*
 * Passes explore content requests straight to RetrofitDataSource and returns its ApiResponse
 * stream for the given URL, with no caching or transformation.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class ExploreRepository {

    public static final String Tag = CompetitionHubRepository.class.getSimpleName();

    private final RetrofitDataSource mRetrofitDataSource;

    @Inject
    public ExploreRepository(RetrofitDataSource mRetrofitDataSource) {
        this.mRetrofitDataSource = mRetrofitDataSource;
    }

    /**
     * Nothing is requested here; the Observable comes from the data source as is.
     */
    public Observable<ApiResponse> getExplore(String url) {
        return mRetrofitDataSource.getExplore(url);
    }

}
