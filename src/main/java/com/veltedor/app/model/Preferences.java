/*
 * Wraps a private SharedPreferences file named prefs with typed getters and setters for app
 * settings. These cover background music, the push token, the daily and inactivity reminders,
 * last-activity timestamps and whether the user has picked a download preference. Each setter
 * commits its change with apply, so the disk write is asynchronous, but later reads in the same
 * process already see the new value. Getters fall back to defaults when a key has never been
 * written, some of them read from integer resources. clear wipes only this file, not the default
 * preferences that setUserSelectedDownloadPreference also writes to.
 */
package com.veltedor.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.veltedor.app.R;

public class Preferences {

    /**
     * Each key is prefixed with the fully qualified class name, keeping it distinct from other
     * keys in the same file.
     */
    private static final String BACKGROUND_MUSIC_ENABLED = "com.veltedor.app.model.Preferences.BACKGROUND_MUSIC_ENABLED";
    private static final String PUSH_TOKEN = "com.veltedor.app.model.Preferences.PUSH_TOKEN";
    private static final String DAILY_REMINDER_ENABLED = "com.veltedor.app.model.Preferences.DAILY_REMINDER_ENABLED";
    private static final String DAILY_REMINDER_HOUR = "com.veltedor.app.model.Preferences.DAILY_REMINDER_HOUR";
    private static final String DAILY_REMINDER_MINUTE = "com.veltedor.app.model.Preferences.DAILY_REMINDER_MINUTE";
    private static final String INACTIVITY_REMINDER_ENABLED = "com.veltedor.app.model.Preferences.INACTIVITY_REMINDER_ENABLED";
    private static final String INACTIVITY_REMINDER_VALUE = "com.veltedor.app.model.Preferences.INACTIVITY_REMINDER_VALUE";
    private static final String LAST_SESSION_ACTIVITY = "com.veltedor.app.model.Preferences.LAST_SESSION_ACTIVITY";
    private static final String LAST_INACTIVITY_NOTIFICATION = "com.veltedor.app.model.Preferences.LAST_INACTIVITY_NOTIFICATION";
    private static final String USER_SELECTED_DOWNLOAD_PREFERENCE = "com.veltedor.app.model.Preferences.USER_SELECTED_DOWNLOAD_PREFERENCE";

    private static final String PREFS_FILE_NAME = "prefs";

    private final SharedPreferences mPreferences;


    /**
     * Kept as the application context, so later resource and default-preference lookups do not
     * depend on the passed-in component staying alive.
     */
    private final Context mContext;

    public Preferences(Context context) {
        this.mPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        this.mContext = context.getApplicationContext();
    }

    public void setBackgroundMusicEnabled(boolean enabled) {
        mPreferences.edit().putBoolean(BACKGROUND_MUSIC_ENABLED, enabled).apply();
    }

    public boolean isBackgroundMusicEnabled() {
        // Defaults to true, so music plays until the user turns it off.
        return mPreferences.getBoolean(BACKGROUND_MUSIC_ENABLED, true);
    }

    public void setPushNotificationToken(String token) {
        mPreferences.edit().putString(PUSH_TOKEN, token).apply();
    }

    public String getPushNotificationToken() {
        // Returns null until a token has been stored.
        return mPreferences.getString(PUSH_TOKEN, null);
    }

    public void setDailyReminderEnabled(boolean isEnabled) {
        mPreferences.edit().putBoolean(DAILY_REMINDER_ENABLED, isEnabled).apply();
    }
    public boolean isDailyReminderActive() {
        return mPreferences.getBoolean(DAILY_REMINDER_ENABLED, false);
    }

    /**
     * Hour and minute go into one edit, so both are applied together and a reader never sees only
     * one of them updated.
     */
    public void setDailyReminderTime(int hour, int minute) {
        mPreferences.edit()
                .putInt(DAILY_REMINDER_HOUR, hour)
                .putInt(DAILY_REMINDER_MINUTE, minute)
                .apply();
    }
    public int getDailyReminderHour() {
        // When nothing is stored, the default is read from resources on every call rather than
        // cached.
        return mPreferences.getInt(DAILY_REMINDER_HOUR, mContext.getResources().getInteger(R.integer.default_daily_reminder_hour));
    }
    public int getDailyReminderMinute() {
        return mPreferences.getInt(DAILY_REMINDER_MINUTE, mContext.getResources().getInteger(R.integer.default_daily_reminder_minute));
    }

    public void setInactivityReminderActive(boolean isActive) {
        mPreferences.edit().putBoolean(INACTIVITY_REMINDER_ENABLED, isActive).apply();
    }
    public boolean isInactivityReminderActive() {
        return mPreferences.getBoolean(INACTIVITY_REMINDER_ENABLED, false);
    }

    public void setInactivityDays(int days) {
        mPreferences.edit().putInt(INACTIVITY_REMINDER_VALUE, days).apply();
    }

    public int getInactivityDays() {
        return mPreferences.getInt(INACTIVITY_REMINDER_VALUE, mContext.getResources().getInteger(R.integer.default_inactivity_span));
    }

    public void setLastSessionActivity(long time) {
        mPreferences.edit().putLong(LAST_SESSION_ACTIVITY, time).apply();
    }

    public long getLastSessionActivity() {
        // With nothing stored, this returns the current time, so a fresh install counts as just
        // active. For example, the current time minus this value is about zero days rather than
        // the time since the epoch.
        return mPreferences.getLong(LAST_SESSION_ACTIVITY, System.currentTimeMillis());
    }

    public void setLastInactivityNotificationDisplayed(long time) {
        mPreferences.edit().putLong(LAST_INACTIVITY_NOTIFICATION, time).apply();
    }

    public long getLastInactivityNotificationDisplayed() {
        // A value of 0 stands for no inactivity notification shown so far.
        return mPreferences.getLong(LAST_INACTIVITY_NOTIFICATION, 0);
    }

    public void setUserSelectedDownloadPreference(boolean selection) {
        // This file always stores true here, whatever selection is, to mark that a choice was
        // made. The choice itself goes into the default shared preferences under the key_wifi_only
        // string resource.
        mPreferences.edit().putBoolean(USER_SELECTED_DOWNLOAD_PREFERENCE, true).apply();
        PreferenceManager.getDefaultSharedPreferences(this.mContext)
                .edit()
                .putBoolean(this.mContext.getString(R.string.key_wifi_only), selection)
                .apply();
    }

    public boolean hasUserSelectedDownloadPreference() {
        return mPreferences.getBoolean(USER_SELECTED_DOWNLOAD_PREFERENCE, false);
    }

    public void clear() {
        // Removes every key in the prefs file; the wifi-only entry in the default preferences is
        // left untouched.
        mPreferences.edit().clear().apply();
    }
}
