package com.telbenex.android.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * Pins DateUtils duration formatting, day counting and same-day comparison against fixed inputs
 * and the current clock.
 */
public class DateUtilsTest {

    @Test
    public void durationsAreHoursMinutesSeconds() {
        // 171000000 ms is 171000 s, which is 47 h 30 min, so hours run past 24 instead of wrapping
        // into days. 59999 ms truncates to 59 s, and a negative duration prints as zero.
        assertEquals("47:30:00", DateUtils.formatDuration(171000000L));
        assertEquals("00:00:59", DateUtils.formatDuration(59999L));
        assertEquals("00:00:00", DateUtils.formatDuration(-5L));
    }

    @Test
    public void daysFromTodayRoundUp() {
        long now = System.currentTimeMillis();
        // Five hours ahead counts as 1 day and 36 hours as 2, so partial days round up; an hour in
        // the past gives 0 or less.
        assertEquals(1, DateUtils.getDaysFromToday(now + 5 * 3600_000L));
        assertEquals(2, DateUtils.getDaysFromToday(now + 36 * 3600_000L));
        assertTrue(DateUtils.getDaysFromToday(now - 3600_000L) <= 0);
    }

    @Test
    public void sameDayComparesCalendarDays() {
        Calendar morning = Calendar.getInstance();
        // Calendar.set leaves the seconds and milliseconds at the current time's values, so
        // isSameDay must ignore them and compare only the calendar day.
        morning.set(2024, Calendar.MARCH, 3, 0, 5);
        Calendar night = Calendar.getInstance();
        night.set(2024, Calendar.MARCH, 3, 23, 55);
        Calendar next = Calendar.getInstance();
        next.set(2024, Calendar.MARCH, 4, 0, 1);
        assertTrue(DateUtils.isSameDay(morning.getTime(), night.getTime()));
        assertFalse(DateUtils.isSameDay(night.getTime(), next.getTime()));
        assertEquals("2024-03-03", DateUtils.formatDate(morning.getTimeInMillis(), DateUtils.DATE_FORMAT));
    }
}
