package com.renrovo.im.ott.android.common.onboarding.models;

/**
 * Why OnBoardingEngine could not reach the onboarding pages.
 */
public enum NetworkErrorType {
    /**
     * The device has no active network connection.
     */
    NO_CONNECTION,
    /**
     * The vocabulary server could not be reached or answered with an error.
     */
    SERVER_ERROR
}
