/*
 * Groups the events the player raises as nested static types of a holder that cannot be
 * instantiated. Each constructor passes a fixed type string to AnalyticsEvent and may add entries
 * to eventArguments. The video events extend ArgumentsEvent, which copies the given map when the
 * event is built, so later changes to that map do not alter events already raised. The interactive
 * flag is passed to AnalyticsEvent unchanged, and the two 360 VR events use the constructor
 * without it.
 */
package com.renrovo.analytics.core;

import com.renrovo.analytics.AnalyticsEvent;

import java.util.Map;

/**
 * The events the player itself raises. Their types are the names the trackers listen for (the
 * app's heartbeat tracker reads video_open ... video_close, videodata_error and
 * entitlement_error). Video events carry a copy of the video arguments at the moment they are
 * raised.
 */
public final class AnalyticsCoreEvents {

    /**
     * Private, so the class serves only as a namespace for the nested event types.
     */
    private AnalyticsCoreEvents() {
    }

    /**
     * An event carrying a snapshot of the given arguments.
     */
    private abstract static class ArgumentsEvent extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        /**
         * Reachable only from this file because the class is private, so only the video events
         * below build on it.
         */
        ArgumentsEvent(String type, Map<String, String> arguments, boolean interactive) {
            super(type, interactive);
            // The entries are copied at this moment. Keys a subclass puts afterwards, such as
            // video_seek_position, overwrite copied entries of the same name.
            this.eventArguments.putAll(arguments);
        }
    }

    // Player and 360 screen

    public static class AnalyticsPlayerOpen extends AnalyticsEvent {
        /**
         * Each nested event fixes serialVersionUID at 1, so serialized instances carry a stable
         * version id.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Carries only its type. When the event is tracked, AnalyticsEventTracker adds the generic
         * and video arguments it lacks.
         */
        public AnalyticsPlayerOpen(boolean interactive) {
            super("player_open", interactive);
        }
    }

    public static class Analytics360Open extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        /**
         * Differs from the 360 close event only in its type string, 360_open against 360_close.
         */
        public Analytics360Open(boolean interactive) {
            super("360_open", interactive);
        }
    }

    public static class Analytics360Close extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public Analytics360Close(boolean interactive) {
            super("360_close", interactive);
        }
    }

    public static class Analytics360VrEnable extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        /**
         * Uses the AnalyticsEvent constructor without an interactive flag, unlike the open and
         * close events above.
         */
        public Analytics360VrEnable() {
            super("360_vr_enable");
        }
    }

    public static class Analytics360VrDisable extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public Analytics360VrDisable() {
            super("360_vr_disable");
        }
    }

    public static class Analytics360ListClick extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public Analytics360ListClick(String itemId) {
            super("360_list_click");
            // The list item's id is the only argument this event adds.
            this.eventArguments.put("item_id", itemId);
        }
    }

    // Video

    public static class AnalyticsVideoOpen extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoOpen(Map<String, String> arguments, boolean interactive) {
            // Passing the live map from getEventVideoArguments freezes values such as
            // video_total_time_view at the moment the video opens.
            super("video_open", arguments, interactive);
        }
    }

    public static class AnalyticsVideoStart extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoStart(Map<String, String> arguments, boolean interactive) {
            // Same snapshot as video_open, reported as video_start.
            super("video_start", arguments, interactive);
        }
    }

    public static class AnalyticsVideoPlay extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoPlay(Map<String, String> arguments, boolean interactive) {
            // Snapshot taken when playback resumes under the type video_play, so the viewing time
            // reflects what was counted up to that point.
            super("video_play", arguments, interactive);
        }
    }

    public static class AnalyticsVideoPause extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoPause(Map<String, String> arguments, boolean interactive) {
            // Snapshot under the type video_pause; the viewing time it carries stops at this
            // moment even though the live map keeps counting.
            super("video_pause", arguments, interactive);
        }
    }

    /**
     * The seek target goes in "video_seek_position", in seconds from the start of the video.
     */
    public static class AnalyticsVideoSeek extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoSeek(Map<String, String> arguments, long seekPositionSeconds, boolean interactive) {
            super("video_seek", arguments, interactive);
            // Example: seekPositionSeconds 90 puts "90". The value is put after the copy, so it
            // replaces any video_seek_position in the given map.
            this.eventArguments.put("video_seek_position", Long.toString(seekPositionSeconds));
        }
    }

    public static class AnalyticsVideoPlaybackInfo extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoPlaybackInfo(Map<String, String> arguments, boolean interactive) {
            // Its type string ends in _event, unlike its siblings, so a tracker or mapper must
            // match the full name.
            super("video_playback_info_event", arguments, interactive);
        }
    }

    public static class AnalyticsVideoEnd extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoEnd(Map<String, String> arguments, boolean interactive) {
            // Snapshot under video_end. The event does not reset the live map; that takes a
            // separate resetEventsArguments call.
            super("video_end", arguments, interactive);
        }
    }

    public static class AnalyticsVideoError extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoError(Map<String, String> arguments, boolean interactive) {
            // Snapshot of the video arguments under video_error. Unlike videodata_error, it adds
            // no error_code of its own.
            super("video_error", arguments, interactive);
        }
    }

    public static class AnalyticsVideoClose extends ArgumentsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoClose(Map<String, String> arguments, boolean interactive) {
            // Snapshot under video_close, the last of the video events the heartbeat tracker
            // reads.
            super("video_close", arguments, interactive);
        }
    }

    // Failures reported with their code in "error_code"

    public static class AnalyticsVideoDataError extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoDataError(String errorCode, boolean interactive) {
            super("videodata_error", interactive);
            // The code is stored as given under error_code. No video arguments are copied here,
            // though the tracker still adds the missing ones when it tracks the event.
            this.eventArguments.put("error_code", errorCode);
        }
    }

    public static class AnalyticsEntitlementError extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsEntitlementError(String errorCode, boolean interactive) {
            super("entitlement_error", interactive);
            // Same layout as videodata_error, with error_code as its only argument of its own,
            // under the type entitlement_error.
            this.eventArguments.put("error_code", errorCode);
        }
    }

    // Overlays

    public static class AnalyticsBrandingClickDeeplink extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsBrandingClickDeeplink(boolean interactive) {
            // The two branding clicks differ only in type, branding_click_deeplink and
            // branding_click_nodeeplink, so trackers tell them apart by type alone.
            super("branding_click_deeplink", interactive);
        }
    }

    public static class AnalyticsBrandingClickNoDeeplink extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsBrandingClickNoDeeplink(boolean interactive) {
            // Carries no arguments of its own, like its deeplink counterpart.
            super("branding_click_nodeeplink", interactive);
        }
    }

    /**
     * A tapped commentary item: its type, when it happened (seconds from the video start) and
     * where it was tapped.
     */
    public static class AnalyticsCommentaryClick extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsCommentaryClick(String itemType, String when, String source, boolean interactive) {
            // Delegates to the package-private constructor with the type commentary_click; the
            // multicam subclasses pass their own types through that same constructor.
            this("commentary_click", itemType, when, source, interactive);
        }

        AnalyticsCommentaryClick(String type, String itemType, String when, String source, boolean interactive) {
            super(type, interactive);
            // The three values are stored as given. when is not converted here, so callers pass
            // the seconds already formatted as a string.
            this.eventArguments.put("item_type", itemType);
            this.eventArguments.put("when", when);
            this.eventArguments.put("source", source);
        }
    }

    public static class AnalyticsCommentaryMulticamClick extends AnalyticsCommentaryClick {
        private static final long serialVersionUID = 1L;

        public AnalyticsCommentaryMulticamClick(String itemType, String when, String source, boolean interactive) {
            // Same three arguments as a commentary click, reported as commentary_multicam_click.
            super("commentary_multicam_click", itemType, when, source, interactive);
        }
    }

    public static class AnalyticsCommentaryMulticam360Click extends AnalyticsCommentaryClick {
        private static final long serialVersionUID = 1L;

        public AnalyticsCommentaryMulticam360Click(String itemType, String when, String source, boolean interactive) {
            // Same three arguments, reported as commentary_multicam360_click.
            super("commentary_multicam360_click", itemType, when, source, interactive);
        }
    }

    /**
     * The multicam tooltip of a timeline marker: the marker's type and which cameras it offers
     * ("standard" or "360 clips").
     */
    public static class AnalyticsMulticamTooltipClick extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsMulticamTooltipClick(String itemType, String label, boolean interactive) {
            super("multicam_tooltip_click", interactive);
            // Stores the two values under item_type and label; no video arguments are copied.
            this.eventArguments.put("item_type", itemType);
            this.eventArguments.put("label", label);
        }
    }

    /**
     * A video picked in a video list: the list's behaviour and analytics tag.
     */
    public static class AnalyticsVideoListItemClick extends AnalyticsEvent {
        private static final long serialVersionUID = 1L;

        public AnalyticsVideoListItemClick(String behavior, String analyticTag, boolean interactive) {
            super("videolist_item_click", interactive);
            // behavior and analytic_tag are stored as given; the tracker later adds the generic
            // and video arguments the event lacks.
            this.eventArguments.put("behavior", behavior);
            this.eventArguments.put("analytic_tag", analyticTag);
        }
    }
}
