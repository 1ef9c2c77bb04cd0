/*
 * Turns Retrofit Result streams into streams of response bodies for subclasses, and maps every
 * failure to an ErrorResponse. A subclass applies handleRetrofitRequest with compose. Each Result
 * is flat-mapped through resultToResponseWithHttpErrorHandling, which emits either the body or an
 * error carrying an ErrorType. Errors then pass through handleError, only the first item is kept,
 * and the chain subscribes on the io scheduler from the provider given to the constructor.
 */
package com.renrovo.ott.solution.android.data.datasource.base;

import android.util.Log;

import com.renrovo.ott.solution.android.data.exceptions.ErrorResponse;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Response;
import retrofit2.adapter.rxjava.Result;

import rx.Observable;
import rx.functions.Func1;

public abstract class BaseRetrofitDataSource {

    /**
     * Supplies the io scheduler that every handled request subscribes on; it is set once in the
     * constructor.
     */
    private final SchedulerProvider mSchedulerProvider;

    public BaseRetrofitDataSource(SchedulerProvider schedulerProvider) {
        mSchedulerProvider = schedulerProvider;
    }

    /**
     * Step order matters: the Result is mapped before onErrorResumeNext, so network and HTTP
     * failures arrive as ErrorResponse. first() then limits the stream to one body, and in RxJava
     * 1 it signals NoSuchElementException if the source completes without an item. subscribeOn
     * starts the upstream request on the provider's io scheduler.
     */
    protected <T> Observable.Transformer<Result<T>, T> handleRetrofitRequest() {
        return new Observable.Transformer<Result<T>, T>() {
            @Override
            public Observable<T> call(Observable<Result<T>> obs) {
                return obs
                        .compose(resultToResponseWithHttpErrorHandling())
                        .onErrorResumeNext(handleError())
                        .first()
                        .subscribeOn(mSchedulerProvider.io());
            }
        };
    }

    /**
     * Re-emits any throwable unchanged as an error, so an ErrorResponse, or a failure raised by
     * the upstream itself, still reaches the subscriber.
     */
    private <T> Func1<Throwable, ? extends Observable<? extends T>> handleError() {
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                return Observable.error(throwable);
            }
        };
    }

    /**
     * Relies on the Result wrapper, which carries transport failures as data, to decide per item.
     * A transport error maps to an ErrorResponse chosen by exception type, a non-2xx response maps
     * to an HTTP ErrorResponse, and anything else maps to its body.
     */
    private <T> Observable.Transformer<Result<T>, T> resultToResponseWithHttpErrorHandling() {
        return new Observable.Transformer<Result<T>, T>() {
            @Override
            public Observable<T> call(Observable<Result<T>> resultObservable) {

                return resultObservable.flatMap(new Func1<Result<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Result<T> r) {

                        //caso 1: non riesco ad ottenere una risposta
                        Observable<T> returnObservable = null;
                        // The transport failure is logged in full, then classified:
                        // ConnectException or UnknownHostException gives NO_NETWORK,
                        // SocketTimeoutException gives SERVER_TIMEOUT, and any other throwable
                        // gives UNEXPECTED.
                        if (r.isError()) {
                            Throwable throwable = r.error();
                            Log.e(BaseRetrofitDataSource.class.getSimpleName(), "## HANDROIX LOG ##");
                            Log.e(BaseRetrofitDataSource.class.getSimpleName(), r.error().toString());
                            Log.e(BaseRetrofitDataSource.class.getSimpleName(), Log.getStackTraceString(throwable));
                            Log.e(BaseRetrofitDataSource.class.getSimpleName(), "## HANDROIX LOG ##");

                            if (throwable instanceof IOException) {
                                if (throwable instanceof ConnectException) {
                                    ErrorResponse errorResponse = new ErrorResponse(ErrorResponse.ErrorType.NO_NETWORK, Log.getStackTraceString(throwable));
                                    returnObservable = Observable.error(errorResponse);
                                } else if (throwable instanceof SocketTimeoutException) {
                                    ErrorResponse errorResponse = new ErrorResponse(ErrorResponse.ErrorType.SERVER_TIMEOUT, Log.getStackTraceString(throwable));
                                    returnObservable = Observable.error(errorResponse);
                                } else if (throwable instanceof UnknownHostException) {
                                    // Unlike the other branches, this one stores a fixed text
                                    // instead of the stack trace.
                                    ErrorResponse errorResponse = new ErrorResponse(ErrorResponse.ErrorType.NO_NETWORK, "UnknownHostException");
                                    returnObservable = Observable.error(errorResponse);
                                } else {
                                    //caso 1.c: altra IOException
                                    ErrorResponse errorResponse = new ErrorResponse(ErrorResponse.ErrorType.UNEXPECTED, Log.getStackTraceString(throwable));
                                    returnObservable = Observable.error(errorResponse);
                                }
                            } else {
                                //caso 1.d: errore non di rete
                                ErrorResponse errorResponse = new ErrorResponse(ErrorResponse.ErrorType.UNEXPECTED, Log.getStackTraceString(throwable));
                                returnObservable = Observable.error(errorResponse);
                            }
                        } else {
                            //caso 2: ho ottenuto una risposta
                            Response<T> retrofitResponse = r.response();
                            // isSuccessful is true for codes 200 to 299. Any other code, such as
                            // 404, yields an HTTP ErrorResponse with httpStatus 404 and rawMessage
                            // set to the error body text.
                            if (!retrofitResponse.isSuccessful()) {
                                //caso 2.a: server responded with an error
                                //att 2.1: body potenziale errore server
                                int code = retrofitResponse.code();
                                String message = "";
                                String log = null;

                                // message is read before log is built, so if reading the error
                                // body throws an IOException, message stays empty and log stays
                                // null; the ErrorResponse is still produced with those values.
                                try {
                                    // string() consumes the error body, so it is read only once
                                    // here.
                                    message = retrofitResponse.errorBody().string();
                                    log = "REQUEST: " + retrofitResponse.raw().request().toString() + " \n RESPONSE: " + retrofitResponse.raw().toString();
                                } catch (IOException ioe) {
                                    Log.e(BaseRetrofitDataSource.class.getSimpleName(), "## HANDROIX LOG ##");
                                    Log.e(BaseRetrofitDataSource.class.getSimpleName(), Log.getStackTraceString(ioe));
                                    Log.e(BaseRetrofitDataSource.class.getSimpleName(), "## HANDROIX LOG ##");
                                } catch (NullPointerException npe) {
                                    // missing error body: keep the defaults
                                }

                                Log.i(BaseRetrofitDataSource.class.getSimpleName(), "Server responded with error. Code: " + code + " message: " + message);
                                ErrorResponse errorResponse = new ErrorResponse(ErrorResponse.ErrorType.HTTP, log);
                                errorResponse.httpStatus = code;
                                errorResponse.rawMessage = message;

                                returnObservable = Observable.error(errorResponse);
                            }
                        }

                        // Still null only on the success path, where the decoded body becomes the
                        // single emitted item.
                        if (returnObservable == null) {
                            returnObservable = Observable.just(r.response().body());
                        }

                        return returnObservable;
                    }
                });


            }
        };
    }
}
