/*
 * Keeps the signed-in user's token in memory, passes it to a database source and drives a stream
 * of logged-in flags. The constructor loads the stored token and publishes its state. login,
 * refreshToken and saveToken replace the cached token and publish its state. verifyToken,
 * entitlement, refreshToken and logOut can end in removeToken, which clears the cache and storage
 * and publishes false. getToken and isUserLoggedOneShot read the cache first, so their results
 * depend on whether the first database read has arrived.
 */
package com.renrovo.ott.solution.android.data.repository;

import android.util.Log;

import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitAuthDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.data.models.auth.AuthorizationErrorResponse;
import com.renrovo.ott.solution.android.data.models.user.OttUser;
import com.renrovo.ott.solution.android.data.models.user.Token;
import com.renrovo.ott.solution.android.utils.schedulers.AndroidSchedulerProvider;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

@Singleton
public class UserRepository {

    public static final String TAG = UserRepository.class.getSimpleName();

    private final RetrofitAuthDataSource mRetrofitAuthDataSource;

    private final RetrofitDataSource mRetrofitDataSource;

    private final StaticDataSource mStaticDataSource;

    private final DatabaseDataSource mDatabaseDataSource;

    /**
     * In-memory copy of the current token. Null means it is not loaded yet or was removed, and
     * getToken then falls back to the database.
     */
    private Token mToken;

    /**
     * Carries the logged-in flag. As a BehaviorSubject it replays the latest value to each new
     * subscriber, and it holds no value until the first token load, login or removal.
     */
    private final BehaviorSubject<Boolean> mUserLoggedSubject;

    @Inject
    public UserRepository(RetrofitAuthDataSource retrofitAuthDataSource,
                          RetrofitDataSource retrofitDataSource,
                          StaticDataSource staticDataSource,
                          DatabaseDataSource databaseDataSource) {
        this.mRetrofitAuthDataSource = retrofitAuthDataSource;
        this.mRetrofitDataSource = retrofitDataSource;
        this.mStaticDataSource = staticDataSource;
        this.mDatabaseDataSource = databaseDataSource;

        this.mUserLoggedSubject = BehaviorSubject.create();

        // Subscribed without an error handler, so the stored token reaches the cache and the
        // subject only if this read emits. A copy is cached so later changes to the emitted object
        // do not touch it.
        this.mDatabaseDataSource.getToken().subscribe(new Action1<Token>() {
            @Override
            public void call(Token token) {
                mToken = new Token(token);
                mUserLoggedSubject.onNext(mToken.isLogged());
            }
        });

    }

    /**
     * Serves the cached token when present. Otherwise it reads the database, puts an empty Token
     * in place of null, and caches a copy so the next call skips the read.
     */
    public Observable<Token> getToken(){

        if (mToken != null){
            // Hands out the cached instance itself, not a copy.
            return Observable.just(mToken);
        }

        return mDatabaseDataSource.getToken().map(new Func1<Token, Token>() {
            @Override
            public Token call(Token token) {
                return token == null ? new Token() : new Token(token);
            }
        }).doOnNext(new Action1<Token>() {
            @Override
            public void call(Token token) {
                mToken = new Token(token);
            }
        });

    }

    /**
     * Requests a token from the auth source. Each emitted token is passed to the database source,
     * cached as a copy and its logged state published, while the caller still receives the
     * original token.
     */
    public Observable<Token> login(String mGetTokenUrl, String user, String password) {

        return mRetrofitAuthDataSource.token(mGetTokenUrl, user, password).doOnNext(new Action1<Token>() {
            @Override
            public void call(Token token) {
                mDatabaseDataSource.saveToken(token);
                mToken = new Token(token);
                mUserLoggedSubject.onNext(mToken.isLogged());
            }
        });

    }

    public Observable<Boolean> isUserLogged(){
        return mUserLoggedSubject;
    }

    /**
     * Snapshot from the cache only: false when no token is cached, including before the
     * constructor's database read has delivered.
     */
    public Observable<Boolean> isUserLoggedOneShot(){
        Boolean returnValue = false;
        if(mToken != null && mToken.isLogged())
            returnValue =  true;
        return Observable.just(returnValue);
    }

    /**
     * Only a cached, logged-in token is checked remotely; otherwise this emits false without a
     * request. On success the cache is cleared and getToken re-reads the database, so true is
     * emitted after that reload. On error removeToken runs and the error still reaches the
     * subscriber.
     */
    public Observable<Boolean> verifyToken(String verifyTokenUrl, String verifyRefreshTokenUrl) {

        if (mToken != null  && mToken.isLogged())
            return mRetrofitAuthDataSource.verifyToken(verifyTokenUrl, verifyRefreshTokenUrl)
                    .observeOn(AndroidSchedulerProvider.getInstance().ui())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            removeToken();
                        }
                    })
                    .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ResponseBody responseBody) {
                            // Forces getToken below to reload from the database instead of
                            // returning the old cached instance.
                            mToken = null;
                            return getToken().map(new Func1<Token, Boolean>() {
                                @Override
                                public Boolean call(Token token) {
                                    return true;
                                }
                            });
                        }
                    });

        return Observable.just(false);
    }

    /**
     * Caches the very instance passed in and publishes its state only after the database source
     * emits, then yields true whatever that emission was.
     */
    public Observable<Boolean> saveToken(final Token token) {

        return mDatabaseDataSource.saveToken(token)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {

                        mToken = token;

                        mUserLoggedSubject.onNext(mToken.isLogged());

                        return Observable.just(true);
                    }
                });

    }

    /**
     * Emits true when the entitlement request succeeds. doOnError does not swallow a failure: it
     * only decides whether to sign the user out, and the error is still passed on.
     */
    public Observable<Boolean> entitlement(String entitlementUrl, String contentId, String entitlementRefreshTokenUrl) {
        return mRetrofitAuthDataSource.entitlementCheck(entitlementUrl, contentId, entitlementRefreshTokenUrl)
                .observeOn(AndroidSchedulerProvider.getInstance().ui())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        boolean logoutUser = true;

                        if (throwable instanceof ErrorResponse) {
                            ErrorResponse er = (ErrorResponse) throwable;
                            // Only a 403 with a non-empty body is parsed. Any other failure, or an
                            // error that is not an ErrorResponse, signs the user out.
                            if (er.httpStatus != null && er.httpStatus == 403 && !StringUtils.isEmpty(er.rawMessage)) {
                                Gson gson = new Gson();
                                AuthorizationErrorResponse authorizationErrorResponse = gson.fromJson(er.rawMessage, AuthorizationErrorResponse.class);
                                // these error codes keep the user logged in
                                if (authorizationErrorResponse.code.equalsIgnoreCase("HR_20002") || authorizationErrorResponse.code.equalsIgnoreCase("HR_20003")) {
                                    logoutUser = false;
                                } else if (authorizationErrorResponse.code.equalsIgnoreCase("HR_20005")) {
                                    logoutUser = false;
                                }
                            }
                        }

                        if (logoutUser) {
                            removeToken();
                        }

                    }
                })
                .flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(ResponseBody responseBody) {
                        return Observable.just(true);
                    }
                });
    }

    /**
     * Replaces the cached token with the refreshed one and publishes its state. If the source
     * yields null, it emits false and leaves the cache as it was.
     */
    public Observable<Boolean> refreshToken(String refreshTokenUrl) {

        return mRetrofitAuthDataSource.refreshToken(refreshTokenUrl)
                .flatMap(new Func1<Token, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Token token) {

                        Log.d("REFRESH_TOKEN", "token refreshed: " + (token != null));
                        if (token == null)
                            return Observable.just(false);
                        else {
                            mToken = token;
                            mDatabaseDataSource.saveToken(token);

                            mUserLoggedSubject.onNext(mToken.isLogged());

                            return Observable.just(true);
                        }
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network-unavailable failure keeps the token so a later retry can use
                        // it, and every other failure removes it. The error is still passed on
                        // either way.
                        boolean needToRemoveToken = true;
                        if (throwable instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) throwable;
                            if (errorResponse.errorType == ErrorResponse.ErrorType.NO_NETWORK)
                                needToRemoveToken = false;
                        }
                        if (needToRemoveToken)
                            removeToken();
                    }
                });

    }

    /**
     * Signs out remotely only if the cache says the user is logged in. The token is removed only
     * after the remote call emits, so a failed remote logout keeps it and passes the error on.
     */
    public Observable<Boolean> logOut(final String verifyRefreshTokenUrl){

        return isUserLoggedOneShot().flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                if(aBoolean){
                    return mRetrofitAuthDataSource.logOut(verifyRefreshTokenUrl).flatMap(new Func1<ResponseBody, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(ResponseBody result) {
                            removeToken();
                            return  Observable.just(true);
                        }
                    });
                }
                else{
                    return Observable.just(true);
                }
            }
        });

    }

    /**
     * Shared sign-out path. It clears the cache first, so getToken will go back to the database,
     * then asks the database source to remove the token and publishes false.
     */
    private void removeToken() {
        mToken = null;
        mDatabaseDataSource.removeToken();

        mUserLoggedSubject.onNext(false);
    }

    /**
     * Passes straight through to the auth source with no caching.
     */
    public Observable<OttUser> getMe(String getMe) {
        return mRetrofitAuthDataSource.getMe(getMe);
    }
}
