/*
 * Base value of every failure: an immutable pair of severity and message. toString prints the
 * simple class name, the severity in brackets and then the message.
 */
package com.renrovo.failure;

/**
 * Something that went wrong in the player, reported to IFailureManager.
 */
public abstract class Failure {
    public enum Severity {
        /** The player goes on. */
        Warning,
        /** The user must be told; the video cannot play. */
        Severe
    }

    private final Severity severity;
    private final String message;

    protected Failure(Severity severity, String message) {
        this.severity = severity;
        // A null message is stored as empty text, so getMessage and toString never yield null.
        this.message = message == null ? "" : message;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + severity + "] " + message;
    }
}
