package com.veltedor.core.helper;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This is helper class for API functions which are not covered by other libraries (e.g. Android SDK)
 * or improper placement of the functions to one of the general helpers (e.g. PlayerHelper).
 */
public class ApiUtils {

    private static final String ISO_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    private static final String NON_TIMEZONE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String US_FULL_DATE_TIME_FORMAT = "EEE, dd MMM yyyy hh:mm:ss z";

    /**
     * Converts the given time value in milliseconds to ISO format in the default time zone.
     * @param timeInMillis time to be converted
     * @return time in ISO format
     */
    public static String toIsoTimestamp(long timeInMillis) {
        // A new formatter is built on every call because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat isoFormat = new SimpleDateFormat(ISO_TIME_FORMAT, Locale.ENGLISH);
        String preFormattedTimeStamp = isoFormat.format(new Date(timeInMillis));
        return preFormattedTimeStamp;
    }

    /**
     * Retrieves time from an ISO formatted string; a trailing "Z" is read as GMT.
     * @param ts The time stamp to be converted to java {@link Calendar}
     * @return {@link Calendar} created from the string time value
     */
    @Nullable
    public static Calendar convertFromIsoTimestamp(String ts) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(ISO_TIME_FORMAT, Locale.ENGLISH);
        // A literal trailing Z is rewritten as GMT for the zone field. For example,
        // 2020-01-02T03:04:05Z becomes 2020-01-02T03:04:05GMT.
        if (ts != null && ts.endsWith("Z")) {
            ts = ts.substring(0, ts.length() - 1) + "GMT";
        }
        if (ts != null) {
            try {
                Date date = dateFormat.parse(ts);
                // The Calendar uses the device's default zone and holds the same instant that was
                // parsed.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date.getTime());
                return cal;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Returns null both for null input and for text that does not match the pattern.
        return null;
    }

    /**
     * Locale.ENGLISH lets day and month names such as Tue and Mar parse whatever the device
     * language is. Null or unparsable input returns null.
     */
    public static Calendar convertFromUSFullDateTime(String ts) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(US_FULL_DATE_TIME_FORMAT, Locale.ENGLISH);
        if (ts != null) {
            try {
                Date date = dateFormat.parse(ts);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date.getTime());
                return cal;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Calendar convertFromNonTimezoneTimestamp(String ts) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(NON_TIMEZONE_TIME_FORMAT, Locale.ENGLISH);
        if (ts == null) {
            return null;
        }

        // The raw offset leaves out daylight saving. For example, 36,000,000 ms gives the suffix
        // +10:00, and 19,800,000 ms gives +5:30. A zero offset takes the else branch and gives
        // -0:00.
        long timeZoneOffset = TimeZone.getDefault().getRawOffset();
        StringBuilder timeZoneSbStr = new StringBuilder(ts);

        if (timeZoneOffset > 0) {
            timeZoneSbStr.append("+");
        } else {
            timeZoneSbStr.append("-");
        }

        // the sign is already written, so only the magnitude is appended
        long timeZoneOffsetMinutes = Math.abs(timeZoneOffset) / 1000 / 60;
        long minutes = (timeZoneOffsetMinutes % 60);
        long hours = timeZoneOffsetMinutes / 60;
        timeZoneSbStr.append(hours);
        timeZoneSbStr.append(":");
        // Only the minutes are padded to two digits. The hours are not, so -12,600,000 ms gives
        // -3:30.
        if (minutes < 10) {
            timeZoneSbStr.append("0");
        }
        timeZoneSbStr.append(minutes);

        if (ts != null) {
            try {
                Date date = dateFormat.parse(timeZoneSbStr.toString());
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date.getTime());
                return cal;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
