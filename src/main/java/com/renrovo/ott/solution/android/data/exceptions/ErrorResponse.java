/*
 * An unchecked exception that carries a failure category and, for HTTP failures, the status and
 * the response body.
 */
package com.renrovo.ott.solution.android.data.exceptions;

/**
 * Failure of a server request, as BaseRetrofitDataSource reports it: no network, a timeout, an
 * unexpected failure, or an HTTP error status. Only the HTTP type carries httpStatus and
 * rawMessage (the error body); the log text stays the exception message.
 */
public class ErrorResponse extends RuntimeException {

    public enum ErrorType {
        NO_NETWORK,
        SERVER_TIMEOUT,
        UNEXPECTED,
        HTTP
    }

    public ErrorType errorType;

    /**
     * Boxed so that it stays null for non-HTTP types. The constructor sets neither this field nor
     * rawMessage, so whoever raises the error assigns them afterwards.
     */
    public Integer httpStatus;

    public String rawMessage;

    public ErrorResponse(ErrorType errorType, String log) {
        super(log);
        this.errorType = errorType;
    }
}
