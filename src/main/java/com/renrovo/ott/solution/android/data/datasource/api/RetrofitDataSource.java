/*
 * Exposes the configuration and content endpoints to the rest of the app as plain Observables.
 * Each method forwards its arguments to the matching RetrofitApi call and composes the inherited
 * handleRetrofitRequest transformer. That transformer turns the Observable of Result into an
 * Observable of the parsed model. No caching, token handling or retry is added, so each
 * subscription issues its own request.
 */
package com.renrovo.ott.solution.android.data.datasource.api;

import com.renrovo.ott.solution.android.data.datasource.base.BaseRetrofitDataSource;
import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

@Singleton
public class RetrofitDataSource extends BaseRetrofitDataSource {

    /**
     * The only dependency apart from the scheduler provider, which is handed to the base class.
     */
    private final RetrofitApi mRetrofitApi;

    @Inject
    public RetrofitDataSource(SchedulerProvider schedulerProvider, RetrofitApi retrofitApi) {
        super(schedulerProvider);
        mRetrofitApi = retrofitApi;
    }

    /**
     * The four strings become query parameters on url; Retrofit omits any query parameter whose
     * value is null.
     */
    public Observable<Config> getConfig(String url, String device, String platform, String resolution, String language) {
        return mRetrofitApi.getConfig(url, device, platform, resolution, language).compose(handleRetrofitRequest());
    }

    /**
     * Each remaining method differs only in the endpoint it forwards to, and each expects a
     * complete request URL.
     */
    public Observable<ApiResponse> getMenu(String url) {
        return mRetrofitApi.getMenu(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getCompetitionHub(String url) {
        return mRetrofitApi.getCompetitionHub(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getCompetitionHubFilter(String url) {
        return mRetrofitApi.getCompetitionHubFilter(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getWatchNow(String url) {
        return mRetrofitApi.getWatchNow(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getExplore(String url) {
        return mRetrofitApi.getExplore(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getHelp(String url) {
        return mRetrofitApi.getHelp(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getLiveSchedule(String url) {
        return mRetrofitApi.getLiveSchedule(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getLiveScheduleFilter(String url){
        return mRetrofitApi.getLiveScheduleFilter(url).compose(handleRetrofitRequest());
    }

    public Observable<ApiResponse> getVideoAlertLive(String url) {
        return mRetrofitApi.getVideoAlertLive(url).compose(handleRetrofitRequest());
    }

}
