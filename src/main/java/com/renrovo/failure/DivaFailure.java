/*
 * Groups the player's failure kinds as nested subclasses of one abstract base, so a handler can
 * match the whole family or a single kind with instanceof or Class.isInstance. Each subclass only
 * forwards its severity and message to Failure. The meaning comes from the concrete class:
 * FailureManager picks both the alert definition and the analytics event by type.
 */
package com.renrovo.failure;

/**
 * The player's failures. ModuleDivaConfig.DivaFailureDef maps each class to the alert shown for it.
 */
public abstract class DivaFailure extends Failure {

    /**
     * Protected, so only subclasses create instances; the kind of failure is carried by the
     * concrete class.
     */
    protected DivaFailure(Severity severity, String message) {
        super(severity, message);
    }

    /** The video data could not be parsed. */
    public static class VideoDataInvalidFormat extends DivaFailure {
        public VideoDataInvalidFormat(Severity severity, String message) {
            super(severity, message);
        }
    }

    /** The video data could not be downloaded. */
    public static class VideoDataRequestFailed extends DivaFailure {
        public VideoDataRequestFailed(Severity severity, String message) {
            super(severity, message);
        }
    }

    /** The video data's asset state is neither live (2) nor VOD (3). */
    public static class VideoDataInvalidAssetState extends DivaFailure {
        public VideoDataInvalidAssetState(Severity severity, String message) {
            super(severity, message);
        }
    }

    /** The source cannot be played. */
    public static class VideoPlayerFailed extends DivaFailure {
        public VideoPlayerFailed(Severity severity, String message) {
            super(severity, message);
        }
    }

    /** A service the player needs (entitlement, tokenisation, ...) failed. */
    public static class ServiceFailed extends DivaFailure {
        public ServiceFailed(Severity severity, String message) {
            super(severity, message);
        }
    }
}
