/*
 * Drives the reminder setup screen through its views and checks the outcome in three places: the
 * stored preferences, the alarms recorded by Robolectric's alarm manager shadow, and the
 * notifications posted once those alarms fire. The first test sets a daily time and an inactivity
 * period, fires every scheduled alarm, then turns the daily reminder off from its own
 * notification. The second seeds a past session end and a past notification time, then checks when
 * the next inactivity alarm is set. Each test builds its own activity, and the host rule resets
 * shared state around it.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltedor.app.R;
import com.veltedor.app.activity.ReminderSetupActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.model.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderSetupTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void dailyAndInactivityRemindersPostNotificationsThatCanTurnThemOff() throws Exception {
        // setup() creates, starts and resumes the activity, so its views and listeners are ready
        // for clicks.
        ReminderSetupActivity setup = Robolectric.buildActivity(ReminderSetupActivity.class).setup().get();
        Preferences prefs = new Preferences(setup);
        // The shadow records alarms rather than waiting for real time, so the test can read and
        // fire them directly.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) setup.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) setup.getSystemService(Context.NOTIFICATION_SERVICE);

        // the daily reminder at 07:30
        setup.findViewById(R.id.textViewDailyTime).performClick();
        // The click opens a time picker, and the latest shown dialog is that picker.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        // Only the positive button hands the chosen time to the screen; updateTime by itself just
        // moves the picker.
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(prefs.isDailyReminderActive());
        assertEquals(7, prefs.getDailyReminderHour());
        assertEquals(30, prefs.getDailyReminderMinute());
        Calendar at = Calendar.getInstance();
        // Only the daily reminder is scheduled at this point, so the next alarm is its own; read
        // in local time it must show 07:30.
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(((TextView) setup.findViewById(R.id.textViewDailyTime)).getText().toString().contains("30"));

        // the inactivity reminder after 3 days
        setup.findViewById(R.id.switchInactivityReminder).performClick();
        ((Spinner) setup.findViewById(R.id.spinnerInactivityDays)).setSelection(2);
        // Spinner index 2 is the third entry, which the next assertion shows is 3 days; idling
        // runs the work the switch and spinner left on the main looper before the preferences are
        // read.
        shadowOf(setup.getMainLooper()).idle();
        assertTrue(prefs.isInactivityReminderActive());
        assertEquals(3, prefs.getInactivityDays());
        // One alarm for each of the two reminders.
        assertEquals(2, alarms.getScheduledAlarms().size());

        // the alarms fire
        for (ShadowAlarmManager.ScheduledAlarm alarm : new java.util.ArrayList<>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        shadowOf(setup.getMainLooper()).idle();
        // The daily notification is looked up by the id it is posted under; the next checks cover
        // both its collapsed title and its expanded big-text form.
        Notification daily = shadowOf(notifications).getNotification(2345);
        assertEquals(setup.getString(R.string.content_daily_notify_title),
                daily.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // expanded: the title as its heading, the body as its text
        assertEquals(setup.getString(R.string.content_daily_notify_title),
                daily.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
        assertEquals(setup.getString(R.string.content_daily_notify_body),
                daily.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Firing both alarms also leaves a notification under the next id.
        assertNotNull(shadowOf(notifications).getNotification(2346));

        // disabled from the daily notification
        daily.actions[0].actionIntent.send();
        shadowOf(setup.getMainLooper()).idle();
        assertFalse(prefs.isDailyReminderActive());
        assertNull(shadowOf(notifications).getNotification(2345));
        assertTrue(prefs.isInactivityReminderActive());
    }

    @Test
    public void anInactivityReminderMovedBackToTheEveningLimitComesAfterTheLastOneShown() {
        ReminderSetupActivity setup = Robolectric.buildActivity(ReminderSetupActivity.class).setup().get();
        Preferences prefs = new Preferences(setup);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) setup.getSystemService(Context.ALARM_SERVICE));
        // the last session ended at 21:30 on 1 June; three days on is past the latest hour, so the reminder showed at 20:00 on 4 June
        prefs.setLastSessionActivity(new GregorianCalendar(2026, Calendar.JUNE, 1, 21, 30).getTimeInMillis());
        // The last display time is 4 June 20:00:05, a few seconds past the evening limit.
        prefs.setLastInactivityNotificationDisplayed(new GregorianCalendar(2026, Calendar.JUNE, 4, 20, 0, 5).getTimeInMillis());

        // turned on again for three days: the next one is three days later, not again at 20:00 on 4 June
        setup.findViewById(R.id.switchInactivityReminder).performClick();
        ((Spinner) setup.findViewById(R.id.spinnerInactivityDays)).setSelection(2);
        shadowOf(setup.getMainLooper()).idle();
        // Counting three days from the last notification shown, 4 June 20:00, gives 7 June 20:00;
        // counting from the session end, 1 June 21:30, would give 4 June again.
        assertEquals(new GregorianCalendar(2026, Calendar.JUNE, 7, 20, 0).getTimeInMillis(),
                alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }
}
