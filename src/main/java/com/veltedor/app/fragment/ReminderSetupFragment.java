/*
 * Wires four controls to the stored reminder settings: two switches, a time label and a day-count
 * spinner. onCreateView first creates mPreferences, mReminder and mAlarmManager, because every
 * listener set up after them uses all three. Each control takes its starting state from
 * Preferences. Each change is passed to Reminder together with the AlarmManager, except an
 * inactivity day count picked while that reminder is off, which is only stored.
 * mInactivityDayOptions is the shared table that turns a spinner position into a number of days.
 */
package com.veltedor.app.fragment;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.Reminder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Turns the daily reminder on or off and sets its time, and turns the inactivity reminder on or
 * off and sets after how many days without a session it comes.
 */
public class ReminderSetupFragment extends Fragment {

    /**
     * Upper end of the built-in day choices, so the spinner offers 1 through 7 days, plus any
     * stored value that falls outside that range.
     */
    private static final int MAX_INACTIVITY_DAYS_OPTION = 7;

    private Preferences mPreferences;
    private Reminder mReminder;
    private AlarmManager mAlarmManager;

    private SwitchCompat mSwitchDailyReminder;
    private TextView mTextViewDailyTime;
    private SwitchCompat mSwitchInactivityReminder;
    /**
     * Day count for each spinner position, in the same order as the labels. setUpInactivityDays
     * clears it before refilling it, so a view that is created again does not list every option
     * twice.
     */
    private final List<Integer> mInactivityDayOptions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.reminder_setup_view, container, false);

        mPreferences = new Preferences(getContext());
        mReminder = new Reminder(getContext(), mPreferences);
        mAlarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        mSwitchDailyReminder = root.findViewById(R.id.switchDailyReminder);
        // The stored state is applied before the listener is attached, so showing it does not call
        // enable or disable.
        mSwitchDailyReminder.setChecked(mPreferences.isDailyReminderActive());
        mSwitchDailyReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mReminder.enableDailyReminder(mAlarmManager);
            } else {
                mReminder.disableDailyReminder(mAlarmManager);
            }
        });

        mTextViewDailyTime = root.findViewById(R.id.textViewDailyTime);
        showDailyTime();
        mTextViewDailyTime.setOnClickListener(v -> onPickDailyTime());

        mSwitchInactivityReminder = root.findViewById(R.id.switchInactivityReminder);
        // Checked before the listener is attached for the same reason as the daily switch.
        mSwitchInactivityReminder.setChecked(mPreferences.isInactivityReminderActive());
        mSwitchInactivityReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mReminder.enableInactivityReminder(mAlarmManager);
            } else {
                mReminder.disableInactivityReminder(mAlarmManager);
            }
        });

        setUpInactivityDays(root.findViewById(R.id.spinnerInactivityDays));

        return root;
    }

    /**
     * Builds a Calendar for today with the stored hour and minute. It formats that time in the
     * device's time style, so only hours and minutes are shown.
     */
    private void showDailyTime() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, mPreferences.getDailyReminderHour());
        time.set(Calendar.MINUTE, mPreferences.getDailyReminderMinute());
        mTextViewDailyTime.setText(DateFormat.getTimeFormat(getContext()).format(time.getTime()));
    }

    /**
     * The picker opens on the stored time and follows the device's 12- or 24-hour setting.
     */
    private void onPickDailyTime() {
        new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
            // Picking a time also turns the daily reminder on.
            mReminder.restartDailyNotification(mAlarmManager, hourOfDay, minute);
            // If the switch was off, this change runs its listener, so enableDailyReminder also
            // runs after the restart. If it was already on, no listener call follows.
            mSwitchDailyReminder.setChecked(true);
            // The label is read back from mPreferences, not from the picked hourOfDay and minute.
            showDailyTime();
        }, mPreferences.getDailyReminderHour(), mPreferences.getDailyReminderMinute(),
                DateFormat.is24HourFormat(getContext())).show();
    }

    private void setUpInactivityDays(Spinner spinner) {
        int currentDays = mPreferences.getInactivityDays();
        List<String> labels = new ArrayList<>();
        mInactivityDayOptions.clear();
        // Fills the list with 1, 2, …, 7.
        for (int days = 1; days <= MAX_INACTIVITY_DAYS_OPTION; days++) {
            mInactivityDayOptions.add(days);
        }
        // A stored value outside the options is still offered, so it can stay selected.
        if (!mInactivityDayOptions.contains(currentDays)) {
            // Appended at the end, so the list is no longer in order. For example, a stored 14
            // gives the options 1 to 7 and then 14, and 14 sits at index 7.
            mInactivityDayOptions.add(currentDays);
        }
        for (int days : mInactivityDayOptions) {
            // days is both the quantity that picks the plural form and the number put into the
            // text.
            labels.add(getResources().getQuantityString(R.plurals.format_days, days, days));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // indexOf always finds currentDays, because the step above adds it when it is missing.
        spinner.setSelection(mInactivityDayOptions.indexOf(currentDays));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mInactivityDayOptions, which is in step with the adapter's
                // labels.
                int days = mInactivityDayOptions.get(position);
                // The first call reports the stored value itself, which changes nothing.
                if (days == mPreferences.getInactivityDays()) {
                    return;
                }
                // The alarm is moved only while the reminder is on; otherwise the days are kept
                // for when it is turned on.
                if (mPreferences.isInactivityReminderActive()) {
                    mReminder.restartInactivityReminder(mAlarmManager, days);
                } else {
                    mPreferences.setInactivityDays(days);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
