package com.veltedor.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiUtilsTest {

    private TimeZone saved;

    @Before
    public void setZone() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Brisbane")); // +10:00, no daylight saving
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void isoTimestampsKeepTheInstant() {
        assertEquals(1577934245000L, ApiUtils.convertFromIsoTimestamp("2020-01-02T03:04:05Z").getTimeInMillis());
        String local = ApiUtils.toIsoTimestamp(1577934245000L);
        assertEquals(1577934245000L, ApiUtils.convertFromIsoTimestamp(local).getTimeInMillis());
    }

    @Test
    public void timestampWithoutZoneIsReadInTheDefaultZone() {
        Calendar cal = ApiUtils.convertFromNonTimezoneTimestamp("2020-01-02T13:04:05");
        assertEquals(1577934245000L, cal.getTimeInMillis());
    }

    @Test
    public void usFullDateIsReadWithItsZone() {
        Calendar cal = ApiUtils.convertFromUSFullDateTime("Thu, 02 Jan 2020 03:04:05 GMT");
        assertEquals(1577934245000L, cal.getTimeInMillis());
    }

    @Test
    public void nullOrBadInputGivesNull() {
        assertNull(ApiUtils.convertFromIsoTimestamp(null));
        assertNull(ApiUtils.convertFromIsoTimestamp("yesterday"));
        assertNull(ApiUtils.convertFromNonTimezoneTimestamp(null));
        assertNull(ApiUtils.convertFromNonTimezoneTimestamp("02/01/2020"));
        assertNull(ApiUtils.convertFromUSFullDateTime(null));
        assertNull(ApiUtils.convertFromUSFullDateTime("2020-01-02"));
    }
}
