/*
 * A ServiceFailed failure, always of Severe severity. It carries the entitlement response code,
 * the video it concerns and the action the service requested. toString appends the code and video
 * id to the base text, for example " (code 21, video abc)".
 */
package com.renrovo.entitlement.embedded;

import com.renrovo.failure.DivaFailure;

/**
 * A refused or failed entitlement call. The code is the service's response code, or 21 when the
 * reply's signature is wrong and 22 when the call itself failed; action and actionParameters are
 * what the service asks the player to do.
 */
public class EmbeddedEntitlementFailure extends DivaFailure.ServiceFailed {

    public final int code;
    public final String videoId;
    public final String action;
    public final String actionParameters;

    public EmbeddedEntitlementFailure(String message, int code, String videoId, String action, String actionParameters) {
        super(Severity.Severe, message);
        this.code = code;
        this.videoId = videoId;
        this.action = action;
        this.actionParameters = actionParameters;
    }

    @Override
    public String toString() {
        return super.toString() + " (code " + code + ", video " + videoId + ")";
    }
}
