/*
 * Schedules exact wake-up alarms that broadcast to ReminderNotificationPublisher. The daily
 * reminder fires at a chosen time of day; the inactivity reminder fires a set number of days after
 * the last session. Preferences holds all state: whether each reminder is on, its time or day
 * count, and the last activity and display times. Methods that change a setting write it to
 * Preferences first and then compute the next trigger from it. The two alarms use request codes 0
 * and 1, so each can be replaced or cancelled without touching the other.
 */
package com.veltedor.app.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.annotations.VisibleForTesting;
import com.veltedor.app.ReminderNotificationPublisher;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles all daily & inactivity reminders
 */
public class Reminder {
    /**
     * Inactivity reminders are kept between 07:00 and 20:00. A later hour is pulled back to 20:00
     * on the same day, not moved to the next morning.
     */
    private static final int LATEST_INACTIVITY_HOUR = 20;
    private static final int EARLIEST_INACTIVITY_HOUR = 7;
    private final static String TAG = "Reminder";

    private final static long DAILY_INTERVAL = 24 * 60 * 60 * 1000;

    private final Preferences mPreferences;
    private final Context mContext;

    public Reminder(Context context, Preferences preferences) {
        mPreferences = preferences;
        mContext = context;
    }

    /**
     * Re-arms only the reminders that Preferences marks active and leaves their stored settings
     * unchanged.
     */
    public void scheduleReminders(AlarmManager alarmManager) {
        if (mPreferences.isDailyReminderActive()) {
            scheduleDailyReminder(alarmManager, getNextDailyReminder());
        }
        if (mPreferences.isInactivityReminderActive()) {
            scheduleInactivityReminder(alarmManager, getNextInactivityReminder());
        }
    }

    /**
     * Turns the daily reminder on, then schedules from the newly stored time. The PendingIntent
     * matches the existing daily one, so the alarm manager replaces the earlier trigger instead of
     * adding a second.
     */
    public void restartDailyNotification(AlarmManager alarmManager, int hour, int minute) {
        mPreferences.setDailyReminderEnabled(true);
        mPreferences.setDailyReminderTime(hour, minute);
        scheduleDailyReminder(alarmManager, getNextDailyReminder());
    }

    public void enableDailyReminder(AlarmManager alarmManager) {
        // Does nothing when the reminder is already active, so repeated calls do not move an
        // existing alarm.
        if (!mPreferences.isDailyReminderActive()) {
            mPreferences.setDailyReminderEnabled(true);
            scheduleDailyReminder(alarmManager, getNextDailyReminder());
        }
    }

    public void disableDailyReminder(AlarmManager alarmManager) {
        mPreferences.setDailyReminderEnabled(false);
        Intent reminderIntent = new Intent(mContext, ReminderNotificationPublisher.class);
        reminderIntent.setAction(ReminderNotificationPublisher.Companion.getACTION_PUBLISH_NOTIFICATION());
        reminderIntent.putExtra(ReminderNotificationPublisher.Companion.getEXTRA_NOTIFICATION_TYPE(), 2);

        // Request code 0, together with the same component and action, identifies the daily
        // alarm's PendingIntent. Extras are not part of PendingIntent matching, so cancel reaches
        // that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    private void scheduleDailyReminder(AlarmManager alarmManager, Calendar calendar) {
        Log.d(TAG, "scheduleDailyReminder: Scheduling for " + SimpleDateFormat.getInstance().format(calendar.getTime()));
        Intent reminderIntent = new Intent(mContext, ReminderNotificationPublisher.class);
        reminderIntent.setAction(ReminderNotificationPublisher.Companion.getACTION_PUBLISH_NOTIFICATION());
        reminderIntent.putExtra(ReminderNotificationPublisher.Companion.getEXTRA_NOTIFICATION_TYPE(), 1);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From API level 19, plain set may be deferred and batched by the system, so setExact
        // keeps the trigger time exact there.
        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    @VisibleForTesting
    @NonNull
    public Calendar getNextDailyReminder() {
        // Example: with 08:30 stored and the time now 09:00, today's 08:30 is not after now, so
        // one day is added and tomorrow at 08:30 is returned. At 08:00, today's 08:30 is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, mPreferences.getDailyReminderHour());
        calendar.set(Calendar.MINUTE, mPreferences.getDailyReminderMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // If we've already passed this time today, schedule it for tomorrow
        if (calendar.compareTo(Calendar.getInstance()) <= 0) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar;
    }

    private void scheduleInactivityReminder(AlarmManager alarmManager, Calendar calendar) {
        Log.d(TAG, "scheduleInactivityReminder: Scheduling for " + SimpleDateFormat.getInstance().format(calendar.getTime()));
        Intent reminderIntent = new Intent(mContext, ReminderNotificationPublisher.class);
        reminderIntent.setAction(ReminderNotificationPublisher.Companion.getACTION_PUBLISH_NOTIFICATION());
        reminderIntent.putExtra(ReminderNotificationPublisher.Companion.getEXTRA_NOTIFICATION_TYPE(), 2);

        // Request code 1 keeps this PendingIntent apart from the daily one at code 0, although
        // both share component and action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }


    @NonNull
    @VisibleForTesting
    public Calendar getNextInactivityReminder() {
        Calendar calendar = Calendar.getInstance();
        // The first candidate is the last session time plus the configured number of days.
        calendar.setTimeInMillis(mPreferences.getLastSessionActivity());
        calendar.add(Calendar.DAY_OF_YEAR, mPreferences.getInactivityDays());

        // Move past the last displayed inactivity notification in steps of the inactivity interval
        Calendar lastNotificationDisplayDate = Calendar.getInstance();
        lastNotificationDisplayDate.setTimeInMillis(mPreferences.getLastInactivityNotificationDisplayed());
        // Moves forward only if the day count is positive. Each step adds a whole interval, so the
        // candidate keeps the last activity's time of day until the clamp below.
        while (calendar.before(lastNotificationDisplayDate)) {
            calendar.add(Calendar.DAY_OF_YEAR, mPreferences.getInactivityDays());
        }

        // Example: last activity on Monday at 22:15 with 3 days gives Thursday 22:15, which is
        // clamped to Thursday 20:00; a candidate at 05:40 would become 07:00 on the same day.
        if (calendar.get(Calendar.HOUR_OF_DAY) < EARLIEST_INACTIVITY_HOUR) {
            calendar.set(Calendar.HOUR_OF_DAY, EARLIEST_INACTIVITY_HOUR);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } else if (calendar.get(Calendar.HOUR_OF_DAY) >= LATEST_INACTIVITY_HOUR) {
            calendar.set(Calendar.HOUR_OF_DAY, LATEST_INACTIVITY_HOUR);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        // Clamping can move the time earlier, so this second pass adds whole intervals until the
        // time is strictly after the last displayed notification. If that notification was shown
        // at exactly Thursday 20:00, the result becomes Sunday 20:00.
        while (!calendar.after(lastNotificationDisplayDate)) {
            calendar.add(Calendar.DAY_OF_YEAR, mPreferences.getInactivityDays());
        }
        return calendar;
    }

    public void restartInactivityReminder(AlarmManager alarmManager, int days) {
        mPreferences.setInactivityDays(days);
        scheduleInactivityReminder(alarmManager, getNextInactivityReminder());
    }

    public void recordSessionActivity(AlarmManager alarmManager) {
        // Recording activity moves the baseline for the inactivity countdown and reschedules the
        // alarm at once.
        mPreferences.setLastSessionActivity(System.currentTimeMillis());
        scheduleInactivityReminder(alarmManager, getNextInactivityReminder());
    }

    public void enableInactivityReminder(AlarmManager alarmManager) {
        if (!mPreferences.isInactivityReminderActive()) {
            mPreferences.setInactivityReminderActive(true);
            scheduleInactivityReminder(alarmManager, getNextInactivityReminder());
        }
    }

    public void disableInactivityReminder(AlarmManager alarmManager) {
        mPreferences.setInactivityReminderActive(false);

        Intent reminderIntent = new Intent(mContext, ReminderNotificationPublisher.class);
        reminderIntent.setAction(ReminderNotificationPublisher.Companion.getACTION_PUBLISH_NOTIFICATION());
        reminderIntent.putExtra(ReminderNotificationPublisher.Companion.getEXTRA_NOTIFICATION_TYPE(), 2);

        // Uses the same request code 1 as scheduleInactivityReminder, so this cancels the pending
        // inactivity alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 1, reminderIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }
}
