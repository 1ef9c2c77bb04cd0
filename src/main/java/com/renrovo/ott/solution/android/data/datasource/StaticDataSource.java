/*
 * Supplies values that come from the device and the app package: resource strings,
 * Settings.Secure.ANDROID_ID, a device description built from Build fields, the contact mail
 * subject and body, and the bundled config.json parsed into TempConfig. It also manages reminder
 * alarms. addAlarmManager wraps a prebuilt Notification in a broadcast PendingIntent to
 * LocalNotificationBroadcast and sets a wakeup alarm. removeAlarmManager rebuilds a matching
 * PendingIntent and cancels it. Both methods key a reminder by the hashCode of its item id.
 */
package com.renrovo.ott.solution.android.data.datasource;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.config.TempConfig;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.ui.splash.SplashActivity;
import com.renrovo.ott.solution.android.utils.ContactUsMailGenerator;
import com.renrovo.ott.solution.android.utils.broadcastreceiver.LocalNotificationBroadcast;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StaticDataSource {

    private App mApplication;

    @Inject
    public StaticDataSource(App application) {
        mApplication = application;
    }

    public String getDevice() {
        // The value comes from resources, so it follows the resource qualifiers in effect, such as
        // locale or screen type.
        return mApplication.getResources().getString(R.string.config_api_device);
    }

    public String getPlatform() {
        return "android";
    }

    public String getResolution() {
        return mApplication.getResources().getString(R.string.config_api_resolution);
    }

    @SuppressLint("HardwareIds")
    public String getDevicesID() {
        // The value is read from system settings on each call and is not cached here.
        return Settings.Secure.getString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLanguage() {
        return mApplication.getResources().getString(R.string.language);
    }

    public String createMailContactUSBody(String accessToken) {
        ContactUsMailGenerator contactUsMailGenerator = new ContactUsMailGenerator();
        String bodyMail = contactUsMailGenerator.generate(mApplication, accessToken);
        return bodyMail;
    }

    public String createMailContactUSSubject() {
        String subjectMail = new String();
        try {
            PackageInfo pInfo = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0);
            // Example: app name "Player", versionName "1.2" and versionCode 7 give
            // "[Player-1.2-7]". If the package lookup fails, the empty string is returned.
            subjectMail = "[" + mApplication.getString(R.string.app_name) + "-" + pInfo.versionName + "-" + pInfo.versionCode + "]";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return subjectMail;
    }

    public String getDevicesDescription() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        // Example: manufacturer "abc" with model "abc x1" gives "Abc X1". With model "x1" it gives
        // "Abc x1", because in that branch only the manufacturer is capitalized.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public TempConfig getConfig() {
        // When the asset cannot be read, Gson receives the empty string from loadJSONFromAsset
        // instead of JSON.
        String json = loadJSONFromAsset();
        Gson gson = new Gson();
        TempConfig mTest = gson.fromJson(json, TempConfig.class);
        return mTest;
    }

    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = mApplication.getAssets().open("config.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decodes the bytes read as UTF-8. On IOException the method logs and returns ""
            // rather than null.
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            Log.e("MockUtils", ex.getMessage());
            return "";
        }

        return json;
    }

    private String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        // Example: "abc x-ray" becomes "Abc X-ray". The first letter at the start or after
        // whitespace is uppercased, and non-letters do not use up the flag, so "1abc" becomes
        // "1Abc".
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public boolean addAlarmManager(LocalNotification localNotification) {

        // Starts true and becomes false only when a step throws, for example on a null item id.
        boolean res = true;
        try {
            Intent notificationIntent = new Intent(mApplication.getApplicationContext(), LocalNotificationBroadcast.class);
            // Renaming these extra keys changes what LocalNotificationBroadcast receives when the
            // alarm fires.
            notificationIntent.putExtra("notification-id", localNotification.realmGet$itemID().hashCode());
            notificationIntent.putExtra("notification", getNotification(localNotification, true));

            // Intent extras are not part of PendingIntent matching, so the request code (from the
            // item id) keeps one alarm per reminder. removeAlarmManager finds it through the same
            // component and request code, and FLAG_UPDATE_CURRENT swaps in the new extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mApplication.getApplicationContext(), localNotification.realmGet$itemID().hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mApplication.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP reads the trigger as wall-clock milliseconds and wakes the device when it
            // is due. A time already in the past fires right away.
            alarmManager.set(AlarmManager.RTC_WAKEUP, localNotification.realmGet$dateHourAlarm(), pendingIntent);
        } catch (Exception e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    public boolean removeAlarmManager(LocalNotification localNotification) {

        boolean res = false;
        try {
            Intent notificationIntent = new Intent(mApplication.getApplicationContext(), LocalNotificationBroadcast.class);
            notificationIntent.putExtra("notification-id", localNotification.realmGet$itemID().hashCode());
            // The notification built here has no tap action and serves only to fill the intent for
            // matching the scheduled alarm.
            notificationIntent.putExtra("notification", getNotification(localNotification, false));

            PendingIntent pendingIntent = PendingIntent.getBroadcast(mApplication.getApplicationContext(), localNotification.realmGet$itemID().hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mApplication.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // Returns true whenever nothing throws, including when no alarm was pending for this
            // item.
            alarmManager.cancel(pendingIntent);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    private Notification getNotification(LocalNotification localNotification, boolean isTobeCreated) {
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        // The big-text style shows the full description when the notification is expanded. The
        // collapsed view shows the same text as content text.
        bigText.bigText(localNotification.realmGet$descriptionItem());

        android.support.v7.app.NotificationCompat.Builder mBuilder =
                new android.support.v7.app.NotificationCompat.Builder(mApplication.getApplicationContext());

        mBuilder.setStyle(bigText);
        mBuilder.setContentTitle(localNotification.realmGet$titleItem());
        mBuilder.setContentText(localNotification.realmGet$descriptionItem());

        mBuilder.setSmallIcon(R.drawable.ic_stat_onesignal_default);

        // Only notifications being scheduled get a tap action; the copy built for cancelling skips
        // it.
        if (isTobeCreated) {
            Intent intent = new Intent(mApplication.getApplicationContext(), SplashActivity.class);

            // If SplashActivity is already in the task, CLEAR_TOP with SINGLE_TOP removes the
            // activities above it and reuses it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // One request code per reminder: the tap action is one-shot, so opening one
            // notification must not use up the others'.
            mBuilder.setContentIntent(PendingIntent.getActivity(mApplication, localNotification.realmGet$itemID().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Notification notification = mBuilder.build();
        // This assignment makes FLAG_AUTO_CANCEL the only flag bit, so the notification is
        // dismissed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    public String getOnBoardingScheme() {
        return mApplication.getResources().getString(R.string.onboarding_scheme);
    }
}
