/*
 * Sends page-state tracking to Adobe Analytics and mirrors each page as an Answers content view.
 * Activity resume and pause start and pause lifecycle collection. The constructor sets the Adobe
 * context and turns debug logging on. getExtraParameters builds a new map on every call, holding
 * the build version, the current time of day and weekday, the Audience Manager visitor profile and
 * a fixed subscription type.
 */
package com.renrovo.ott.solution.android.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.AudienceManager;
import com.adobe.mobile.Config;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.renrovo.im.ott.android.common.trackingmanager.Tracker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class OmnitureTracker implements Tracker {

    private Context mContext;

    public OmnitureTracker(Context c) {
        Config.setContext(c);
        Config.setDebugLogging(true);
        mContext = c;
    }

    @Override
    public void track(String action, Map<String, Object> data) {
        // trackState runs outside the try, so an Answers failure cannot block it, whether caused
        // by a null map or by a page.name that is not a String.
        Analytics.trackState(action, data);
        try {
            String pageName = (String)data.get("page.name");
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName(pageName)
                    .putContentType(action)
                    .putContentId(pageName));
        } catch (Exception ex) {
            Log.e("CrashlyticsTracker","error: "+ex.getMessage());
        }

    }

    @Override
    public void trackCustom(String action) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public void onResume(Activity activity) {
        // Paired with onPause: lifecycle collection resumes on each activity resume and pauses on
        // each pause.
        Config.collectLifecycleData(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void onDestroyTracker() {
        //TODO: NOT IMPLEMENTED
    }

    @Override
    public Map<String, Object> getExtraParameters() {

        Map<String, Object> dataOmniture = new HashMap<>();
        dataOmniture.put("page.buildVersion", getBuildVersion());
        dataOmniture.put("page.timePartingHour", getPartingHour());
        dataOmniture.put("page.timePartingDay", getPartingDay());
        dataOmniture.put("user.aam_segment_ids", getuserAAM_Segment_ids());
        dataOmniture.put("user.subscription_type", getSubscriptionType());

        return dataOmniture;
    }

    private String getBuildVersion() {
        // The prefix is followed by versionName(versionCode), e.g. "1.2" and 34 give "fs2go
        // Android|v1.2(34)"; if the lookup fails, the prefix alone is returned.
        String buildVersion= "fs2go Android|v";
        PackageInfo appInfo;
        try {
            appInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            buildVersion += appInfo.versionName + "(" + appInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buildVersion;
    }

    private String getPartingHour() {
        // The minute is not zero-padded, so 9:05 gives "9:5".
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE);
    }

    private String getPartingDay() {
        String retDay = "";
        // Calendar numbers the days 1 for Sunday through 7 for Saturday, and each of those values
        // maps to a day name.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case 1:
                retDay = "SUNDAY";
                break;
            case 2:
                retDay = "MONDAY";
                break;
            case 3:
                retDay = "TUESDAY";
                break;
            case 4:
                retDay = "WEDNESDAY";
                break;
            case 5:
                retDay = "THURSDAY";
                break;
            case 6:
                retDay = "FRIDAY";
                break;
            case 7:
                retDay = "SATURDAY";
                break;
        }
        return retDay;
    }

    private HashMap<String, Object> getuserAAM_Segment_ids() {
        HashMap<String, Object> visitorIDs = new HashMap<>();
        // Returns the visitor profile map when one exists, and an empty map otherwise.
        if (AudienceManager.getVisitorProfile() != null){
            visitorIDs = AudienceManager.getVisitorProfile();
        }
        return visitorIDs;
    }

    private String getSubscriptionType() {
        return "subscriber:trial";

    }
}
