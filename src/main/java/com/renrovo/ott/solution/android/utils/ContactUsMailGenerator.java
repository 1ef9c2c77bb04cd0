/*
 * Builds a plain-text block of labelled diagnostic lines for a contact mail body. generate stores
 * the context and token in fields, then calls each private getter in a fixed order and appends its
 * line plus a newline. The getters read those fields, so generate must set them before any getter
 * runs, and the instance keeps the last context passed.
 */
package com.renrovo.ott.solution.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.renrovo.ott.solution.android.R;

public class ContactUsMailGenerator {

    private String mAccessToken;
    private Context mContext;

    /**
     * Returns seven newline-terminated lines in this order: App-Name, Version, System, Device,
     * System-version, Push-Notification-ID and Auth-ID.
     */
    public String generate(Context con, String accesTok) {
        this.mContext = con;
        this.mAccessToken = accesTok;

        StringBuffer mailBodyBuffer = new StringBuffer();
        mailBodyBuffer.append(getAppName() + "\n");
        mailBodyBuffer.append(getAppVersionNameandCode() + "\n");
        mailBodyBuffer.append("System: Android\n");
        mailBodyBuffer.append(getDevice() + "\n");
        mailBodyBuffer.append(getSystemVersion() + "\n");
        mailBodyBuffer.append(getPushNotificationID() + "\n");
        mailBodyBuffer.append(getAuthID() + "\n");
        return mailBodyBuffer.toString();
    }


    private String getAppName() {
        return "App-Name: " + mContext.getString(R.string.app_name);
    }

    /**
     * If the package lookup fails, only the bare "Version:" label is returned; otherwise, e.g.,
     * name 1.2 and code 5 give "Version:-1.2-5".
     */
    private String getAppVersionNameandCode() {
        String appVersion = "Version:";
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            appVersion = appVersion + "-" + pInfo.versionName + "-" + pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    private String getDevice() {
        // The isTablet boolean resource is resolved for the current configuration, which picks the
        // device label.
        String deviceType = mContext.getResources().getBoolean(R.bool.isTablet)?"Tablet":"Smartphone";
        return "Device: " + deviceType;
    }

    private String getSystemVersion() {
        // Reports the numeric API level, e.g. "System-version: 23", not the release name.
        return "System-version: " + Build.VERSION.SDK_INT;
    }

    private String getPushNotificationID() {
        String pnID = "";
        return "Push-Notification-ID: " + pnID;
    }

    private String getAuthID() {
        if (TextUtils.isEmpty(mAccessToken)) {
            mAccessToken = "";
        }
        return "Auth-ID:";
    }
}
