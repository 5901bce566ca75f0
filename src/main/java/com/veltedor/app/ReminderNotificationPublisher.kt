/*
 * Receives reminder broadcasts, shows the daily or inactivity reminder notification, and handles
 * the disable action those notifications carry. onReceive first makes sure the reminder channel
 * exists, then branches on the intent action and the type extra. The publish branch builds the
 * notification for the type and then reschedules reminders through Reminder. Each notification's
 * disable action broadcasts ACTION_DISABLE_NOTIFICATION with the same type extra. The disable
 * branch handles that action by turning off that reminder's alarm and cancelling its notification.
 */
package com.veltedor.app

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.annotation.IntDef
import androidx.core.app.NotificationCompat

import com.veltedor.app.activity.MainActivity
import com.veltedor.app.model.Preferences
import com.veltedor.app.model.Reminder

import java.util.Locale

import kotlin.annotation.AnnotationRetention

class ReminderNotificationPublisher : BroadcastReceiver() {

    @IntDef(NOTIFICATION_TYPE_DAILY, NOTIFICATION_TYPE_INACTIVITY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class NotificationType

    override fun onReceive(context: Context, intent: Intent) {

        // On versions before O this check always reports true, so channel work runs only on O and
        // later, and only while the reminder channel is missing. The channel with the id
        // "com.veltedor.app.audio" is deleted before the reminder channel is created.
        if (!hasNotificationChannel(context, REMINDER_NOTIFICATION_CHANNEL)) {
            removeNotificationChannel(context, "com.veltedor.app.audio")
            setupNotificationChannels(context, REMINDER_NOTIFICATION_CHANNEL,
                    context.getString(R.string.reminder_channel_name))
        }

        // A publish intent with a missing or unknown type reads the default -1, shows nothing, and
        // still reaches the rescheduling below.
        if (ACTION_PUBLISH_NOTIFICATION == intent.action) {
            // Show the notification
            if (intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, -1) == NOTIFICATION_TYPE_DAILY) {
                Log.d(TAG, "onReceive: Generating daily notification")
                buildDailyNotification(context)
            } else if (intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, -1) == NOTIFICATION_TYPE_INACTIVITY) {
                Log.d(TAG, "onReceive: Generating inactivity notification")
                buildInactivityNotification(context)
            }
            // Re-schedule the reminders
            val reminder = Reminder(context, Preferences(context))
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            reminder.scheduleReminders(alarmManager)

        } else if (ACTION_DISABLE_NOTIFICATION == intent.action) {
            // Disable the Notification from NotificationDrawer
            if (intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, -1) == NOTIFICATION_TYPE_DAILY) {
                val reminder = Reminder(context, Preferences(context))
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                reminder.disableDailyReminder(alarmManager)
                val notificationManager = context.getSystemService(
                        Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(DAILY_NOTIFICATION_ID)
            } else if (intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, -1) == NOTIFICATION_TYPE_INACTIVITY) {
                val reminder = Reminder(context, Preferences(context))
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                reminder.disableInactivityReminder(alarmManager)
                val notificationManager = context.getSystemService(
                        Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(INACTIVITY_NOTIFICATION_ID)
            }

        }

    }

    /**
     * The BigTextStyle repeats the title and body so the expanded view shows the full text.
     * Tapping opens MainActivity and auto-cancel removes the notification. Posting under a fixed
     * ID replaces any daily notification still shown.
     */
    private fun buildDailyNotification(context: Context) {
        val builder = NotificationCompat.Builder(context, REMINDER_NOTIFICATION_CHANNEL)
                .setStyle(NotificationCompat.BigTextStyle()
                        .setBigContentTitle(context.getString(R.string.content_daily_notify_title))
                        .setSummaryText(context.getString(R.string.content_daily_notify_body))
                        .bigText(context.getString(R.string.content_daily_notify_body)))
                .setSmallIcon(R.drawable.ic_notify_small)
                .setContentTitle(context.getString(R.string.content_daily_notify_title))
                .setContentText(context.getString(R.string.content_daily_notify_body))
                .setContentIntent(
                        PendingIntent.getActivity(
                                context, 0, Intent(context, MainActivity::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(createDisableAction(context, NOTIFICATION_TYPE_DAILY))

        val notification = builder.build()
        val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(DAILY_NOTIFICATION_ID, notification)

    }

    /**
     * The display time is stored before the day count is worked out, and the count comes from the
     * stored last session time.
     */
    private fun buildInactivityNotification(context: Context) {
        val preferences = Preferences(context)

        preferences.lastInactivityNotificationDisplayed = System.currentTimeMillis() //save the last time notification is shown

        // The millisecond gap is divided by 86,400,000 and truncated, so a last session 3.5 days
        // ago (302,400,000 ms) gives 3, and anything under a day gives 0.
        val daysInactive = ((System.currentTimeMillis() - preferences.lastSessionActivity) / (24 * 60 * 60 * 1000)).toInt()
        // The count picks the plural form and is also the format argument; lowercasing with the
        // default locale lets the phrase sit inside the body sentence.
        val sb = context.resources.getQuantityString(R.plurals.format_days,
                daysInactive, daysInactive).lowercase(Locale.getDefault())

        val builder = NotificationCompat.Builder(context, REMINDER_NOTIFICATION_CHANNEL)
                .setStyle(NotificationCompat.BigTextStyle()
                        .setBigContentTitle(context.getString(R.string.content_inactivity_notify_title))
                        .setSummaryText(context.getString(R.string.content_inactive_notify_body, sb))
                        .bigText(context.getString(R.string.content_inactive_notify_body, sb)))
                .setSmallIcon(R.drawable.ic_notify_small)
                .setContentTitle(context.getString(R.string.content_inactivity_notify_title))
                .setContentText(context.getString(R.string.content_inactive_notify_body, sb))
                .setContentIntent(
                        PendingIntent.getActivity(
                                context, 0, Intent(context, MainActivity::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .addAction(createDisableAction(context, NOTIFICATION_TYPE_INACTIVITY))

        val notification = builder.build()
        val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(INACTIVITY_NOTIFICATION_ID, notification)
    }

    /**
     * The disable intent names only the action and the type extra; the receiving branch in
     * onReceive reads that extra to decide which reminder to turn off.
     */
    private fun createDisableAction(context: Context, @NotificationType notificationType: Int): NotificationCompat.Action {
        val disableIntent = Intent(Companion.ACTION_DISABLE_NOTIFICATION)
        disableIntent.putExtra(EXTRA_NOTIFICATION_TYPE, notificationType)
        // Using the type as the request code keeps daily (1) and inactivity (2) disable intents
        // apart, since extras alone do not tell PendingIntents apart; FLAG_CANCEL_CURRENT discards
        // any earlier one with that code before creating a new one.
        val pendingIntent = PendingIntent.getBroadcast(context, notificationType,
                disableIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        return NotificationCompat.Action.Builder(R.drawable.md_transparent,
                context.getString(R.string.label_disable_notification), pendingIntent).build()
    }

    /**
     * Scans every channel the app has registered; the safe call tolerates null entries. Before O
     * it reports true so onReceive never tries channel setup there.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun hasNotificationChannel(context: Context, notificationChannel: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannels = notificationManager.notificationChannels
            notificationChannels.any { notificationChannel == it?.id }
        } else true
    }

    /**
     * On O and later the channel's IMPORTANCE_HIGH, not the builders' PRIORITY_LOW, decides how
     * these notifications are shown; the priority applies only below O.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun setupNotificationChannels(context: Context, notificationChannel: String, notificationChannelName: String) {
        // NotificationChannels are required for NotificationsManger for Android O+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(notificationChannel, notificationChannelName, NotificationManager.IMPORTANCE_HIGH)
            // Configure the notification channel
            channel.enableLights(true)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Deletes the channel with the given id on O and later and does nothing on older versions.
     */
    private fun removeNotificationChannel(context: Context, notificationChannel: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannel(notificationChannel)
        }
    }

    companion object {
        private const val TAG = "ReminderPublisher"
        /**
         * These strings are built from the class name, for example
         * "com.veltedor.app.ReminderNotificationPublisher.ACTION_PUBLISH_NOTIFICATION".
         * Renaming or moving the class changes them, and broadcasts carrying the old string will
         * no longer match.
         */
        val ACTION_PUBLISH_NOTIFICATION = "${ReminderNotificationPublisher::class.java.name}.ACTION_PUBLISH_NOTIFICATION"
        val ACTION_DISABLE_NOTIFICATION = "${ReminderNotificationPublisher::class.java.name}.ACTION_DISABLE_NOTIFICATION"
        val EXTRA_NOTIFICATION_TYPE = "${ReminderNotificationPublisher::class.java.name}.EXTRA_NOTIFICATION_TYPE"

        const val AUDIO_NOTIFICATION_CHANNEL = "com.veltedor.app.channel.audio.player"
        const val REMINDER_NOTIFICATION_CHANNEL = "com.veltedor.app.reminder"

        /**
         * These values travel as the type extra and serve as disable PendingIntent request codes,
         * so they must stay distinct.
         */
        const val NOTIFICATION_TYPE_DAILY = 1
        const val NOTIFICATION_TYPE_INACTIVITY = 2

        /**
         * Each ID is used both to post and to cancel its notification; being distinct, both
         * reminders can be on screen at once.
         */
        private val DAILY_NOTIFICATION_ID = 2345
        private val INACTIVITY_NOTIFICATION_ID = 2346
    }

}
