/*
 * Turns video player analytics events from a shared observable into media heartbeat session calls,
 * and logs an Answers content view when a session starts. The tracking manager's start action
 * registers this object as an observer and builds the heartbeat config and session object. The
 * stop action, or a video_close event, unregisters it and drops the heartbeat object. update
 * branches on the event type to start, play, pause, seek, complete, error and session-end calls.
 * The fields bitRate and currentPlaybackTime keep the last reported values, which the heartbeat
 * reads back through the delegate callbacks getQoSObject and getCurrentPlaybackTime.
 */
package com.renrovo.ott.solution.android.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.mobile.Config;
import com.adobe.primetime.va.simple.MediaHeartbeat;
import com.adobe.primetime.va.simple.MediaHeartbeatConfig;
import com.adobe.primetime.va.simple.MediaObject;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.renrovo.analytics.AnalyticTrackObservableObject;
import com.renrovo.analytics.AnalyticsEvent;
import com.renrovo.analytics.AnalyticsPayload;
import com.renrovo.im.ott.android.common.trackingmanager.Tracker;
import com.renrovo.ott.solution.android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

@SuppressWarnings({"DanglingJavadoc", "WeakerAccess"})
public class HeartBeatTracker implements Observer, MediaHeartbeat.MediaHeartbeatDelegate, Tracker {

    // context is assigned only in startObserver, while mContext is assigned in the constructor;
    // both refer to the same object when the start action runs, because startObserver receives
    // mContext.
    private Context context;
    private Context mContext;
    // trackingserver and channel are copied into the heartbeat config in startObserver.
    private final String trackingserver = "tracking.example";
    private final String publisherID = "PUBLISHER_ID";
    private final String marketingcloudID = "MARKETING_CLOUD_ORG_ID@AdobeOrg";
    private final String channel = "channel.example";

    // Keys of the custom metadata map sent with each session start; createVideoCustomMetadata
    // assigns their values.
    private static final String VIDEO_STATION_ID = "video.stationid";
    private static final String VIDEO_SPORTSTYPE = "video.sportstype";
    private static final String VIDEO_EPISODE = "video.episode";
    private static final String VIDEO_GENRE = "video.genre";
    private static final String VIDEO_AIR_DATE = "video.airdate";
    private static final String VIDEO_RATING = "video.rating";
    private static final String VIDEO_NETWORK = "video.network";
    private static final String VIDEO_TITLE = "video.title";
    private static final String VIDEO_FEED_NAME = "video.feedname";
    private static final String VIDEO_MVPD = "video.mvpd";
    private static final String VIDEO_CONTENTSUBSCRIPRIONTYPE = "video.contentsubscriptiontype";
    private static final String VIDEO_SOURCE = "video.source";
    private static final String VIDEO_SHOW = "video.show";
    private static final String VIDEO_WPR = "video.wpr";
    private static final String VIDEO_SPONSOR = "video.sponsor";
    private static final String VIDEO_LVS = "video.lvs";
    private static final String VIDEO_UGCCLIP = "video.ugcclip";
    private static final String VIDEO_ISCONTINUOUS = "video.isContinuos";
    private static final String VIDEO_CONTENT_AD_TYPE = "video.contentadtype";
    private static final String VIDEO_SEASON = "video.season";
    private static final String VIDEO_CLOSED_CAPTION_OPTIONS = "video.closedcaptionoptions";
    private static final String VIDEO_EMBEDDED_HOST = "video.embeddedhost";
    private static final String VIDEO_ASSET_TYPE = "video.assettype";
    private static final String VIDEO_URL = "video.url";
    private static final String VIDEO_CONCATTILE = "video.concattitle";
    private static final String VIDEO_IS_RESTART = "video.isRestart";
    private static final String VIDEO_AUTO_PLAY = "video.autoplay";
    private static final String VIDEO_ISRESUME = "video.isResume";
    private static final String VIDEO_PLAYER_ID = "video.playerid";
    private static final String VIDEO_SCREEN_LAYOUT = "video.screenLayout";
    private static final String VIDEO_USER_DCG_PROFILE_ID = "user.dcg_profile_id";
    // Both stay null until the start action; removeSubscriptionDiva sets _MediaHeartbeat back to
    // null, and update calls it without a null check, so events must only reach update between
    // start and removal.
    private MediaHeartbeatConfig mediaHeartbeatConfig;
    private MediaHeartbeat _MediaHeartbeat;
    private String videoID;
    private String videoTitle;
    // Changed only by video_playback_info_event and starts at 0, so the delegate reports 0 until
    // the first such event arrives.
    private double currentPlaybackTime = 0;
    private double videoDuration = 0;
    // Last bitrate seen in any handled event, compared by checkChangeBitrate; it starts at 0, so
    // the first event with a nonzero bitrate fires a bitrate change.
    private long bitRate;
    // Filled once in startObserver and reused as the player id and embedded host in the custom
    // metadata.
    private String playerName = "";


    // Only stores the context; nothing is subscribed or created until trackCustom receives the
    // start action.
    public HeartBeatTracker(Context context) {
        this.mContext = context;
    }

    /**
     * Initialize the Heartbeat tracker
     * @param context context used by the tracker
     */
    private void startObserver(Context context)
    {
        // From here on update receives every object the shared observable publishes.
        AnalyticTrackObservableObject.getInstance().addObserver(this);
        // Must be set before getBuildVersionNameAndCodeAndName runs, because that method reads
        // this.context to reach the package manager.
        this.context = context;

        Config.setContext(context);
        playerName = getBuildVersionNameAndCodeAndName();
        mediaHeartbeatConfig = new MediaHeartbeatConfig();
        mediaHeartbeatConfig.channel = channel;
        mediaHeartbeatConfig.trackingServer = trackingserver;
        mediaHeartbeatConfig.ssl = false;

        mediaHeartbeatConfig.debugLogging = false;
        mediaHeartbeatConfig.playerName = playerName;
        // This object is passed as the delegate, so the heartbeat pulls position and quality data
        // from getCurrentPlaybackTime and getQoSObject.
        _MediaHeartbeat = new MediaHeartbeat(this, mediaHeartbeatConfig);

    }

    /**
     *  Callback method of Observable to track heartbeat events
     * @param observable
     * @param data data to evaluate
     */
    @SuppressWarnings("Duplicates")
    @Override
    public void update(Observable observable, Object data)
    {
        // The cast expects every published object to be an AnalyticsPayload; payloads outside the
        // event category are ignored.
        AnalyticsPayload analyticsPayload = (AnalyticsPayload)data;
        if (analyticsPayload.category.equals(AnalyticsPayload.CATEGORY_EVENT))
        {
            String event = analyticsPayload.getAnalyticsEvent().getType();
            AnalyticsEvent analyticsEvent = analyticsPayload.getAnalyticsEvent();

            // The event names compared below all differ, so each payload runs at most one branch.
            if(event.equalsIgnoreCase("video_start"))
            {

                // Double.parseDouble throws if video_duration is missing or not numeric, and the
                // session then does not start.
                videoDuration = Double.parseDouble(analyticsEvent.getEventArgumentsEntry("video_duration"));
                videoID = analyticsEvent.getEventArgumentsEntry("videoId");
                // The default is live; only "on demand", in any letter case, gives vod. For
                // example "On Demand" becomes vod and "replay" stays live.
                String videoType = "live";
                if(analyticsEvent.getEventArgumentsEntry("videoType").equalsIgnoreCase("on demand"))
                {
                    videoType = "vod";
                }

                String videoTitleType = analyticsEvent.getEventArgumentsEntry(("videoTitle"));

                MediaObject videoInfo = MediaHeartbeat.createMediaObject(videoTitleType,
                                                                         videoID,
                                                                         videoDuration,
                                                                         videoType);
                // The standard metadata rides inside the media object under this key, while the
                // custom metadata goes to trackSessionStart as a separate map.
                videoInfo.setValue("media_standard_content_metadata",createStandardVideoData(analyticsEvent));
                _MediaHeartbeat.trackSessionStart(videoInfo,createVideoCustomMetadata(analyticsEvent));

                Log.d("TestHeartBeat","video_start");

                // Example: stored bitRate 0 and an incoming 1500000 fire a BitrateChange carrying
                // 1500000, then bitRate becomes 1500000, so a later event with the same value
                // fires nothing. The play, pause, seek and end branches repeat this step.
                if(checkChangeBitrate(analyticsEvent))
                {
                    long newBitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
                    trackChangeBitrate(newBitRate);
                }
                bitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));

                // A failure in Answers logging is caught and logged, so the heartbeat session that
                // has already started is unaffected.
                try {
                    Answers.getInstance().logContentView(new ContentViewEvent()
                            .putContentName(videoTitleType)
                            .putContentType("videoView")
                            .putContentId("fs2go:video-" + videoID));
                } catch (Exception ex) {
                    Log.e("CrashlyticsTracker","error: "+ex.getMessage());
                }

            }

            if(event.equalsIgnoreCase("video_play")) {
                if(checkChangeBitrate(analyticsEvent))
                {
                    long newBitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
                    trackChangeBitrate(newBitRate);
                }
                bitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
                _MediaHeartbeat.trackPlay();
                Log.d("TestHeartBeat","video_play");
            }

            if(event.equalsIgnoreCase("video_pause"))
            {
                // Pause is reported before the bitrate comparison, so any bitrate change is sent
                // after the pause.
                _MediaHeartbeat.trackPause();
                Log.d("TestHeartBeat","video_pause");
                if(checkChangeBitrate(analyticsEvent))
                {
                    long newBitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
                    trackChangeBitrate(newBitRate);
                }
                bitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
            }

            if(event.equalsIgnoreCase("video_seek"))
            {
                // Start and complete are sent back to back, so no time passes between them in the
                // report.
                _MediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekStart, null, null);
                _MediaHeartbeat.trackEvent(MediaHeartbeat.Event.SeekComplete, null, null);
                Log.d("TestHeartBeat","video_seek");
                if(checkChangeBitrate(analyticsEvent))
                {
                    long newBitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
                    trackChangeBitrate(newBitRate);
                }
                bitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
            }

            if(event.equalsIgnoreCase("video_end"))
            {
                // trackComplete does not end the session; only video_close calls trackSessionEnd.
                _MediaHeartbeat.trackComplete();
                Log.d("TestHeartBeat","video_end");
                if(checkChangeBitrate(analyticsEvent))
                {
                    long newBitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
                    trackChangeBitrate(newBitRate);
                }
                bitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
            }

            if(event.equalsIgnoreCase("video_playback_info_event"))
            {
                Log.d("TestHeartBeat","video_playback_info_event");
                // This branch only updates the stored values and sends nothing, so a bitrate
                // change reported here is absorbed silently and the next event sees no difference.
                currentPlaybackTime = Double.parseDouble(analyticsEvent.getEventArgumentsEntry("video_current_time"));
                bitRate = Long.parseLong(analyticsEvent.getEventArgumentsEntry("video_current_bitrate"));
            }

            if(event.equalsIgnoreCase("video_error"))
            {
                // video_error always sends this fixed string. The other two error branches append
                // the event's error_code after a pipe, e.g. error_code "42" gives
                // "video_data_error|42".
                String error = "generic error|1";
                _MediaHeartbeat.trackError(error);
            }

            if(event.equalsIgnoreCase("videodata_error"))
            {
                String error = "video_data_error|"+analyticsEvent.getEventArgumentsEntry("error_code");
                _MediaHeartbeat.trackError(error);
            }

            if(event.equalsIgnoreCase("entitlement_error"))
            {
                String error = "entitlement_error|"+analyticsEvent.getEventArgumentsEntry("error_code");
                _MediaHeartbeat.trackError(error);
            }

            if(event.equalsIgnoreCase("video_close"))
            {
                // The session ends before unsubscribing; after this a new start action is needed
                // before any further events are handled.
                _MediaHeartbeat.trackSessionEnd();
                Log.d("TestHeartBeat","video_close");
                removeSubscriptionDiva();
            }

        }

    }

    /**
     * Callback to retrieve the current QoS object
     */
    @Override
    public MediaObject getQoSObject() {

        // Built from the stored bitRate and currentPlaybackTime, with fixed 60.0 and 0 for the
        // last two arguments.
        return MediaHeartbeat.createQoSObject(bitRate,
                                              currentPlaybackTime,
                                              60.0,
                                              new Long(0));
    }

    /**
     * Callback to retrieve current playback time from the player
     * @return the current playback time
     */
    @Override
    public Double getCurrentPlaybackTime() {
        // Autoboxes the stored double, which only playback info events update.
        return currentPlaybackTime;
    }

    /**
     * Method to evaluate if the bitrate has changed
     * @param analyticsEventVar
     */
    private boolean checkChangeBitrate(AnalyticsEvent analyticsEventVar)
    {
        // Throws NumberFormatException if video_current_bitrate is missing or not a whole number,
        // which aborts the calling branch of update.
        long current_bitRate = Long.parseLong(analyticsEventVar.getEventArgumentsEntry("video_current_bitrate"));
        if(current_bitRate != bitRate)
            return true;
        else
            return false;
    }

    /**
     * Method to fire the bitrate change event
     * @param newBitRate
     */
    private void trackChangeBitrate(long newBitRate)
    {
        // Only the bitrate comes from the event; 2.0, 60.0 and 2L are fixed.
        _MediaHeartbeat.trackEvent(MediaHeartbeat.Event.BitrateChange, MediaHeartbeat.createQoSObject(newBitRate, 2.0, 60.0, 2L), null);
    }

    /**
     * Method to create the map for the standard video data
     * @param eventVar analytics event
     * @return video data map
     */
    private HashMap<String, String> createStandardVideoData(AnalyticsEvent eventVar)
    {
        // Only assetId and publicationDate come from the event; every other entry is a fixed
        // literal.
        HashMap<String, String> video_metadata = new HashMap<>();

        video_metadata.put("a.media.show", "no show");
        video_metadata.put("a.media.season", "mo season");
        video_metadata.put("a.media.episode", "no episode");
        video_metadata.put("a.media.asset", eventVar.getEventArgumentsEntry("assetId"));
        video_metadata.put("a.media.genre", "no genre");
        video_metadata.put("a.media.airDate", eventVar.getEventArgumentsEntry("publicationDate"));
        // The same publicationDate fills both the air date and the digital date.
        video_metadata.put("a.media.digitalDate", eventVar.getEventArgumentsEntry("publicationDate"));
        video_metadata.put("a.media.rating", "no rating");
        video_metadata.put("a.media.originator", "no originator");
        video_metadata.put("a.media.network", "no network");
        video_metadata.put("a.media.adLoad", "1");
        video_metadata.put("a.media.pass.mvpd", "no authenticated");
        video_metadata.put("a.media.pass.auth", "locked");
        video_metadata.put("a.media.feed", "unknown");
        video_metadata.put("a.media.format", "1");

        return video_metadata;
    }

    /**
     * Method to create the map for the custom video data
     * @param eventVar pass the analyticEvent
     * @return video data map
     */
    private HashMap<String, String> createVideoCustomMetadata(AnalyticsEvent eventVar)
    {
        // Only video_duration, videoTitle, assetState and playerName vary; every other value is a
        // fixed literal.
        HashMap<String, String> video_metadata = new HashMap<>();

        // Pipe-separated with the duration in the sixth slot, e.g. duration "3600" gives "no show
        // name|no title|no season|no episode|no airdate|3600|no format".
        video_metadata.put(VIDEO_CONCATTILE,"no show name|no title|no season|no episode|no airdate|" + eventVar.getEventArgumentsEntry("video_duration") + "|no format");
        video_metadata.put(VIDEO_GENRE,"no genre");
        video_metadata.put(VIDEO_ASSET_TYPE,"no type");
        video_metadata.put(VIDEO_CONTENT_AD_TYPE,"clean");
        video_metadata.put(VIDEO_LVS,"long-form");
        video_metadata.put(VIDEO_RATING,"no rating");
        video_metadata.put(VIDEO_SOURCE,"no source");
        video_metadata.put(VIDEO_NETWORK,"no network");
        video_metadata.put(VIDEO_PLAYER_ID,playerName);
        // For example title "Match" and duration "3600" give "Match|3600".
        video_metadata.put(VIDEO_TITLE,eventVar.getEventArgumentsEntry("videoTitle") + "|" + eventVar.getEventArgumentsEntry("video_duration"));
        video_metadata.put(VIDEO_WPR,"no wpr");
        video_metadata.put(VIDEO_CLOSED_CAPTION_OPTIONS,"no closed caption options");
        video_metadata.put(VIDEO_SHOW,"no show name");
        video_metadata.put(VIDEO_SEASON,"1");
        video_metadata.put(VIDEO_EPISODE,"no episode");
        video_metadata.put(VIDEO_EMBEDDED_HOST,playerName);
        video_metadata.put(VIDEO_CONTENTSUBSCRIPRIONTYPE,"locked");
        video_metadata.put(VIDEO_URL,"no url");
        video_metadata.put(VIDEO_UGCCLIP,"none");
        video_metadata.put(VIDEO_MVPD,"not authenticated");
        video_metadata.put(VIDEO_ISRESUME,"true");
        video_metadata.put(VIDEO_SPORTSTYPE,"football");
        video_metadata.put(VIDEO_AUTO_PLAY,"true");
        video_metadata.put(VIDEO_SPONSOR,"no sponsor");
        video_metadata.put(VIDEO_FEED_NAME,"no feed name");
        video_metadata.put(VIDEO_STATION_ID,"no stationid");
        video_metadata.put(VIDEO_ISCONTINUOUS,"false");
        video_metadata.put(VIDEO_SCREEN_LAYOUT,"no multiview");

        // assetState "3" marks the video as not a restart, and any other value marks it as one.
        if(eventVar.getEventArgumentsEntry("assetState").equalsIgnoreCase("3"))
        {
            video_metadata.put(VIDEO_IS_RESTART,"false");
        }
        else
            video_metadata.put(VIDEO_IS_RESTART,"true");

        video_metadata.put(VIDEO_USER_DCG_PROFILE_ID,"");

        return video_metadata;
    }

    /**
     * Remove the observer
     */
    private void removeSubscriptionDiva()
    {
        // After removal the observable stops calling update, and the heartbeat reference is
        // released, so both stop paths leave the object ready for a fresh start.
        AnalyticTrackObservableObject.getInstance().deleteObserver(this);
        _MediaHeartbeat = null;
    }

    /**
     * Get the app name, build versionName and versionCode
     * @return String
     */
    private String getBuildVersionNameAndCodeAndName()
    {
        PackageInfo appInfo;
        // Stays empty, and is returned empty, when the package lookup fails.
        String version = new String();
        try {
            appInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            // The pieces are joined with no separator before the version, e.g. app name "App",
            // version "1.2" and code 34 give "App1.2(34)".
            version = mContext.getString(R.string.app_name) + appInfo.versionName + "(" + appInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    // A no-op; this tracker reacts only to observed events and to trackCustom.
    @Override
    public void track(String action, Map<String, Object> data) {
    }

    @Override
    public void trackCustom(String action) {
        // Other actions are ignored. A second start builds a new config and heartbeat object and
        // replaces the earlier reference.
        switch (action) {
            case "CUSTOM_TRACKING_DIVA_START":
                startObserver(this.mContext);
                break;
            case "CUSTOM_TRACKING_DIVA_STOP":
                removeSubscriptionDiva();
                break;
        }

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public void onResume(Activity activity) {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public void onPause(Activity activity) {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public void onDestroyTracker() {
        //TODO: NOT IMPLEMENTED
    }

    // Returns null, so this tracker adds no extra parameters.
    @Override
    public Map<String, Object> getExtraParameters() {
        //TODO: NOT IMPLEMENTED
        return null;
    }
}
