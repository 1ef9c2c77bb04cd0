/*
 * Wraps the authentication API with token storage. Authenticated calls read the saved token from
 * the database source, attach device headers from the static source, and unwrap the Retrofit
 * Result with the inherited handleRetrofitRequest transformer. Those calls are deferred, so each
 * subscription re-reads the stored token. verifyToken and entitlementCheck also attach a retryWhen
 * handler: on an HTTP 401 it refreshes the token, saves it and resubscribes. A successful login or
 * a refresh inside that handler overwrites the stored token, while a failed refresh there removes
 * it.
 */
package com.renrovo.ott.solution.android.data.datasource.api;

import android.util.Log;

import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.base.BaseRetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.data.models.auth.AuthorizationParams;
import com.renrovo.ott.solution.android.data.models.user.OttUser;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.utils.Utils;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

@Singleton
public class RetrofitAuthDataSource extends BaseRetrofitDataSource {

    private final RetrofitAuthApi mRetrofitAuthApi;
    /**
     * Supplies the device_id and device_description header values for the login, refresh and
     * authorization requests.
     */
    private final StaticDataSource mStaticDataSource;
    /**
     * Holds the stored Token. Authenticated calls read it, and login and the retry handler
     * overwrite it.
     */
    private final DatabaseDataSource mDatabaseDataSource;

    @Inject
    public RetrofitAuthDataSource(SchedulerProvider schedulerProvider,
                                  RetrofitAuthApi retrofitApi,
                                  StaticDataSource staticDataSource,
                                  DatabaseDataSource databaseDataSource) {
        super(schedulerProvider);

        mRetrofitAuthApi = retrofitApi;
        mStaticDataSource = staticDataSource;
        mDatabaseDataSource = databaseDataSource;
    }

    /**
     * Logs in with the password grant. The token is saved in doOnNext before it reaches the
     * subscriber, so later authenticated calls can read it. Nothing is sent until the Observable
     * is subscribed.
     */
    public Observable<Token> token(String url, String username, String password) {

        return mRetrofitAuthApi.token(url,
                mStaticDataSource.getDevicesID(),
                mStaticDataSource.getDevicesDescription(),
                "password",
                username,
                password,
                "YOUR_CLIENT_ID")
                .compose(handleRetrofitRequest())
                .doOnNext(new Action1<Token>() {
                    @Override
                    public void call(Token token) {
                        mDatabaseDataSource.saveToken(token);
                    }
                });

    }

    /**
     * The defer matters here. On each subscription, including every resubscription triggered by
     * tokenNeedRefresh, the token is read again, so a retry after a refresh sends the new access
     * token instead of a stale one. Precondition: the stored token is non-null, because its access
     * token is read without a check.
     */
    public Observable<ResponseBody> verifyToken(String url, final String refreshTokenUrl) {
        return Observable.defer(new Func0<Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call() {
                return mDatabaseDataSource.getToken().flatMap(new Func1<Token, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Token token) {
                        String token_formatted = "Bearer " + token.realmGet$accessToken();
                        return mRetrofitAuthApi.verifyToken(url, token_formatted).compose(handleRetrofitRequest());
                    }
                });
            }
        }).retryWhen(tokenNeedRefresh(refreshTokenUrl));
    }

    /**
     * Builds the retryWhen handler shared by verifyToken and entitlementCheck. Each source error
     * arrives here. A 401 triggers a refresh against url, and the item emitted afterwards makes
     * retryWhen resubscribe the deferred source. Returning an error instead ends the sequence with
     * that error.
     */
    public <T> Func1<Observable<? extends Throwable>, Observable<T>> tokenNeedRefresh(final String url) {
        return new Func1<Observable<? extends Throwable>, Observable<T>>() {
            @Override
            public Observable<T> call(Observable<? extends Throwable> observable) {
                // Pairing each error with range(1, 3) limits handling to the first three errors;
                // the counter value itself is discarded.
                return observable.zipWith(Observable.range(1, 3), new Func2<Throwable, Integer, Throwable>() {
                    @Override
                    public Throwable call(Throwable throwable, Integer integer) {
                        return throwable;
                    }
                }).flatMap(new Func1<Throwable, Observable<T>>() {
                    @Override
                    public Observable<T> call(Throwable throwable) {

                        // Errors are expected to arrive as ErrorResponse
                        ErrorResponse errorResponse = (ErrorResponse) throwable;
                        // Precondition: every error reaching here must be an ErrorResponse,
                        // because the cast is unchecked. A missing status counts as not 401.
                        // Example: a 401 from verifyToken leads to one refresh, after which the
                        // verify call is retried with the newly saved token.
                        if (errorResponse.httpStatus != null && errorResponse.httpStatus == 401) {

                            return mDatabaseDataSource.getToken().flatMap(new Func1<Token, Observable<Token>>() {
                                @Override
                                public Observable<Token> call(Token token) {

                                    Log.d("REFRESH_TOKEN", "tokenNeedRefresh");
                                    // Posts the stored refresh token with the refresh_token grant
                                    // and the same device headers used at login.
                                    return mRetrofitAuthApi.refreshToken(url,
                                            mStaticDataSource.getDevicesID(),
                                            mStaticDataSource.getDevicesDescription(),
                                            "refresh_token",
                                            token.realmGet$refreshToken(),
                                            "YOUR_CLIENT_ID")
                                            .compose(handleRetrofitRequest());

                                }
                            }).doOnNext(new Action1<Token>() {
                                @Override
                                public void call(Token token) {
                                    // The new token must be saved before the retry, because the
                                    // resubscribed source reads its token from the database.
                                    mDatabaseDataSource.saveToken(token);
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A failed refresh clears the stored token. The error then
                                    // passes through retryWhen, so the original call fails with
                                    // the refresh error.
                                    mDatabaseDataSource.removeToken();
                                }
                            })
                           .flatMap(new Func1<Token, Observable<T>>() {
                               @Override
                               public Observable<T> call(Token token) {
                                   // The emitted value is ignored; any item is enough to signal
                                   // retryWhen to resubscribe.
                                   return Observable.just(null);

                               }
                           });


                        } else {
                            // For anything else, don't retry
                            return Observable.error(throwable);
                        }
                    }

                });
            }
        };
    }

    /**
     * Returns a usable token without a network call where possible. It emits null when nothing is
     * stored, and the stored token when Utils.checkIfTokenExpired reports it is still valid.
     * Otherwise it emits a token fetched with the refresh grant. That fetched token goes to the
     * caller, and this method does not save it.
     */
    public Observable<Token> refreshToken(String url) {
        return Observable.defer(new Func0<Observable<Token>>() {
            @Override
            public Observable<Token> call() {
                return mDatabaseDataSource.getToken().flatMap(new Func1<Token, Observable<Token>>() {
                    @Override
                    public Observable<Token> call(Token token) {

                        // if there is no token return a null object
                        if (token == null) {
                            return Observable.just(null);
                        }
                        // if token is expired create a new token from API
                        else if (Utils.checkIfTokenExpired(token))
                            return mRetrofitAuthApi.refreshToken(url,
                                    mStaticDataSource.getDevicesID(),
                                    mStaticDataSource.getDevicesDescription(),
                                    "refresh_token",
                                    token.realmGet$refreshToken(),
                                    "YOUR_CLIENT_ID")
                                    .compose(handleRetrofitRequest());
                            // if no refresh needed return token from local storage
                        else

                            return Observable.just(token);

                    }
                });
            }
        });
    }

    /**
     * Requests authorization of the given videoID for the current user. The request carries a
     * Bearer header, the device headers, device type android and an AuthorizationParams body. A
     * 401 refreshes the token and retries, as in verifyToken.
     */
    public Observable<ResponseBody> entitlementCheck(final String url, final String videoID, final String refreshTokenUrl) {
        return Observable.defer(new Func0<Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call() {
                return mDatabaseDataSource.getToken().flatMap(new Func1<Token, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Token token) {
                        String token_formatted = "Bearer " + token.realmGet$accessToken();
                        return mRetrofitAuthApi.authorization(url, token_formatted,
                                mStaticDataSource.getDevicesID(),
                                mStaticDataSource.getDevicesDescription(),
                                "android",
                                AuthorizationParams.newInstance(videoID)).compose(handleRetrofitRequest());
                    }
                });
            }
        }).retryWhen(tokenNeedRefresh(refreshTokenUrl));
    }

    /**
     * Sends the raw access token as the token query parameter, without the Bearer prefix. No
     * retryWhen is attached, so failures are not retried, and the stored token is left in place.
     */
    public Observable<ResponseBody> logOut(final String url) {
        return Observable.defer(new Func0<Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call() {
                return mDatabaseDataSource.getToken().flatMap(new Func1<Token, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Token token) {
                        return mRetrofitAuthApi.logOut(url, token.realmGet$accessToken()).compose(handleRetrofitRequest());
                    }
                });
            }
        });
    }

    /**
     * Fetches the current user with the stored access token as a Bearer header. No retryWhen is
     * attached, so a rejected token is not refreshed here.
     */
    public Observable<OttUser> getMe(final String url) {
        return Observable.defer(new Func0<Observable<OttUser>>() {
            @Override
            public Observable<OttUser> call() {
                return mDatabaseDataSource.getToken().flatMap(new Func1<Token, Observable<OttUser>>() {
                    @Override
                    public Observable<OttUser> call(Token token) {
                        String token_formatted = "Bearer " + token.realmGet$accessToken();
                        return mRetrofitAuthApi.getMe(url, token_formatted).compose(handleRetrofitRequest());
                    }
                });
            }
        });
    }
}
