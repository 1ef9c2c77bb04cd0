/*
 * Wraps one private SharedPreferences file as typed accessors for first-run flags, environment
 * JSON, a settings map and a view height. Each getter supplies its own default when its key is
 * absent. Every setter writes through the private helpers, which commit synchronously and report
 * success. clear() instead applies asynchronously and wipes all keys, after which getFirstAccess
 * reads true again.
 */
package com.renrovo.ott.solution.android.data.datasource;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrovo.ott.solution.android.injection.ApplicationContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class PreferencesDataSource {

    public final static String VIEW_HEIGHT = "view_height";
    public final static String SETTINGS = "settings";
    public static final String ENVIRONMENT = "environment";
    static final String KEY_FIRST_ACCESS = "KEY_FIRST_ACCESS";
    public static final String FIRST_NOTIFICATION_SET = "first_notification";
    public static final String MY_PREFERENCES = "fox_tv";

    private final SharedPreferences mPref;

    @Inject
    public PreferencesDataSource(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean getFirstAccess() {
        // Defaults to true, so a fresh install or a cleared store counts as a first access.
        return mPref.getBoolean(KEY_FIRST_ACCESS, true);
    }

    public boolean saveFirstAccess(boolean firstAccess) {
        boolean res = setBoolean(KEY_FIRST_ACCESS, firstAccess);
        return res;
    }

    public boolean getFirstNotificationSet() {
        return mPref.getBoolean(FIRST_NOTIFICATION_SET, false);
    }

    /**
     * Writes only true. Within this class, the flag returns to its false default only through
     * clear().
     */
    public boolean saveFirstNotificationSet() {
        boolean res = setBoolean(FIRST_NOTIFICATION_SET, true);
        return res;
    }

    public void setEnvironment(String environmentJson) {
        Gson gson = new Gson();
        setString(ENVIRONMENT, environmentJson);
    }

    public String getEnvironment() {
        return mPref.getString(ENVIRONMENT, null);
    }

    public void setSettings(Map<Integer, Boolean> settingsMap) {
        // Gson writes the Integer keys as JSON strings. For example, {3=true} is stored as
        // {"3":true}.
        String hashMapString = new Gson().toJson(settingsMap);
        setString(SETTINGS, hashMapString);
    }

    public Map<Integer, Boolean> getSettings() {
        String storedHashMapString = mPref.getString(SETTINGS, null);
        Map<Integer, Boolean> testHashMap;
        // A null or empty stored string yields a new, empty, mutable HashMap rather than null.
        if (StringUtils.isEmpty(storedHashMapString)) {
            testHashMap = new HashMap<>();
        } else {
            // The TypeToken keeps the generic key type, so the key "3" is read back as Integer 3
            // rather than as a String.
            java.lang.reflect.Type type = new TypeToken<HashMap<Integer, Boolean>>() {
            }.getType();
            Gson gson = new Gson();
            testHashMap = gson.fromJson(storedHashMapString, type);
        }

        return testHashMap;
    }

    public int getViewHeight() {
        return mPref.getInt(VIEW_HEIGHT, 0);
    }

    public void setViewHeight(int height) {
        setInt(VIEW_HEIGHT, height);
    }

    public void clear() {
        mPref.edit().clear().apply();
    }

    //region SharedPreference.Editor
    private boolean setBoolean(final String key, final boolean data) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putBoolean(key, data);
        // commit() writes synchronously and returns false when the write fails. Only the first-run
        // setters pass this result on to callers.
        return editor.commit();
    }

    private boolean setInt(final String key, final int data) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putInt(key, data);
        return editor.commit();
    }

    private boolean setString(final String key, final String data) {
        final SharedPreferences.Editor editor = mPref.edit();
        editor.putString(key, data);
        return editor.commit();
    }
    //endregion
}
