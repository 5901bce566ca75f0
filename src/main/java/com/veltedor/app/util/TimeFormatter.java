package com.veltedor.app.util;

import android.content.Context;
import android.content.res.Resources;

import com.veltedor.app.R;

import java.util.Locale;

/**
 * Helper class for formatting times.
 */
public class TimeFormatter {


    /**
     * Format milliseconds as the number of seconds into a time string: HH:MM:SS
     *
     * @param milli The length of the meditation in milliseconds.
     * @return String representing the time
     */
    public static String formatSecondsToTime(long milli) {

        // Integer division drops the millisecond remainder, so 1999 ms shows as 0:01. Example:
        // 3725000 ms is 3725 s, giving 1:02:05; 125000 ms gives 2:05.
        long totalSecs = milli / 1000;
        long seconds = totalSecs % 60;
        long minutes = (totalSecs / 60) % 60;
        long hours = (totalSecs / 3600) % 24;

        String coachLengthText;
        if (hours != 0) {
            // Locale.ENGLISH keeps ASCII digits whatever the device locale is.
            coachLengthText = String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            coachLengthText = String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds);
        }

        return coachLengthText;
    }

    /**
     * Given a timestamp, return a relative time string.
     * e.g. Timestamp was 60 seconds ago, the relative time string would be: "1 minute"
     *
     * @param ms Timestamp in milliseconds
     * @return The relative time string
     */
    public static String formatToRelativeTime(Context context, long ms) {

        long diffMs = System.currentTimeMillis() - ms;

        long totalSecs = diffMs / 1000;
        long seconds = totalSecs % 60;
        long minutes = (totalSecs / 60) % 60;
        long hours = (totalSecs / 3600) % 24;
        long days = totalSecs / 3600 / 24;

        Resources resources = context.getResources();
        String relativeTime;
        // Only the largest nonzero unit is reported. For example, 90 s ago gives minutes 1 and
        // seconds 30, so the result is the "1 minute" plural.
        if (days != 0) {
            // The count is passed twice, once to pick the plural form and once as the format
            // argument.
            relativeTime = resources.getQuantityString(R.plurals.format_relative_days, (int) days, (int) days);
        } else if (hours != 0) {
            relativeTime = resources.getQuantityString(R.plurals.format_relative_hours, (int) hours, (int) hours);
        } else if (minutes != 0) {
            relativeTime = resources.getQuantityString(R.plurals.format_relative_minutes, (int) minutes, (int) minutes);
        } else if (seconds != 0) {
            relativeTime = resources.getQuantityString(R.plurals.format_relative_seconds, (int) seconds, (int) seconds);
        }
        else {
            // Reached when less than one second has passed.
            relativeTime = context.getString(R.string.label_played_now);
        }

        return relativeTime;
    }

}
