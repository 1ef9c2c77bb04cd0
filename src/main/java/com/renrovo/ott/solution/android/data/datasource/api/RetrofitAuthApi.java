/*
 * Declares the Retrofit endpoints for authentication: password and refresh-token form posts, token
 * verification, content authorization, logout and current-user lookup. As with the content API,
 * each URL is passed in through @Url, and every call yields an RxJava 1 Observable of Result for
 * callers to unwrap. The token, refresh and authorization calls carry device identity in device_id
 * and device_description headers.
 */
package com.renrovo.ott.solution.android.data.datasource.api;

import com.renrovo.ott.solution.android.data.models.auth.AuthorizationParams;
import com.renrovo.ott.solution.android.data.models.user.OttUser;
import com.renrovo.ott.solution.android.data.models.user.Token;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitAuthApi {

    /**
     * Form-encoded password grant. The username field is marked as already encoded, so Retrofit
     * sends it as given instead of percent-encoding it a second time.
     */
    @FormUrlEncoded
    @POST
    @Headers({"device_type: android"})
    Observable<Result<Token>> token(
            @Url String url,
            @Header("device_id") String deviceId,
            @Header("device_description") String deviceDescription,
            @Field("grant_type") String grantType,
            @Field(value = "username", encoded = true) String username,
            @Field("password") String password,
            @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST
    @Headers({"device_type: android"})
    Observable<Result<Token>> refreshToken(
            @Url String url,
            @Header("device_id") String deviceId,
            @Header("device_description") String deviceDescription,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId);

    /**
     * The Authorization header value must already include its scheme, so callers pass a value such
     * as "Bearer abc" rather than the bare token.
     */
    @GET
    Observable<Result<ResponseBody>> verifyToken(
            @Url String url,
            @Header("Authorization") String accessToken);

    @POST
    Observable<Result<ResponseBody>> authorization(
            @Url String url,
            @Header("Authorization") String accessToken,
            @Header("device_id") String deviceId,
            @Header("device_description") String deviceDescription,
            @Header("device_type") String deviceType,
            @Body AuthorizationParams authorizationParams);

    /**
     * Unlike the other authenticated calls, the token travels in a query parameter rather than in
     * a header.
     */
    @GET
    Observable<Result<ResponseBody>> logOut(
            @Url String url,
            @Query("token") String token);

    @GET
    Observable<Result<OttUser>> getMe(
            @Url String url,
            @Header("Authorization") String accessToken);
}
