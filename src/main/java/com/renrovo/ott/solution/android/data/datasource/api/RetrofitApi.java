/*
 * Declares the Retrofit GET endpoints for app configuration and content screens. The caller
 * supplies each endpoint address through @Url. Every method returns an RxJava 1 Observable
 * wrapping a Retrofit Result, so HTTP and network failures arrive as data that callers must
 * unwrap.
 */
package com.renrovo.ott.solution.android.data.datasource.api;

import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitApi {

    /**
     * Device, platform, resolution and language are added to the supplied URL as query parameters.
     */
    @GET
    Observable<Result<Config>> getConfig(
            @Url String url,
            @Query("device") String device,
            @Query("platform") String platform,
            @Query("resolution") String resolution,
            @Query("language") String language);

    /**
     * This and each of the following content calls send only the supplied URL, with no extra
     * parameters, and parse the body as ApiResponse.
     */
    @GET
    Observable<Result<ApiResponse>> getMenu(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getCompetitionHub(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getCompetitionHubFilter(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getWatchNow(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getExplore(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getHelp(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getLiveSchedule(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getLiveScheduleFilter(
            @Url String url);

    @GET
    Observable<Result<ApiResponse>> getVideoAlertLive(
            @Url String url);

}
