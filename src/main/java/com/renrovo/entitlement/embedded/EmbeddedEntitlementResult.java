/*
 * An immutable result that can only be built through its three factories, which fix the flags.
 * Success sets success and leaves failure null. Fail and TokenFail both carry a failure, an empty
 * address and a zero heartbeat period, and only TokenFail sets tokenFail.
 */
package com.renrovo.entitlement.embedded;

/**
 * The outcome of an entitlement call: a success with the address to play and the heartbeat period
 * (seconds, 0 when the service names none), a failure, or a failed token call that may be tried
 * again.
 */
public class EmbeddedEntitlementResult {

    public final boolean success;
    public final boolean tokenFail;
    public final String contentUrl;
    public final int heartBeatTime;
    public final EmbeddedEntitlementFailure failure;

    private EmbeddedEntitlementResult(boolean success, boolean tokenFail, String contentUrl, int heartBeatTime, EmbeddedEntitlementFailure failure) {
        this.success = success;
        this.tokenFail = tokenFail;
        // A null address becomes "", so callers can compare contentUrl with "" directly, as
        // protect does.
        this.contentUrl = contentUrl == null ? "" : contentUrl;
        this.heartBeatTime = heartBeatTime;
        this.failure = failure;
    }

    public static EmbeddedEntitlementResult Success(String contentUrl, int heartBeatTime) {
        return new EmbeddedEntitlementResult(true, false, contentUrl, heartBeatTime, null);
    }

    public static EmbeddedEntitlementResult Fail(EmbeddedEntitlementFailure failure) {
        return new EmbeddedEntitlementResult(false, false, "", 0, failure);
    }

    public static EmbeddedEntitlementResult TokenFail(EmbeddedEntitlementFailure failure) {
        return new EmbeddedEntitlementResult(false, true, "", 0, failure);
    }
}
