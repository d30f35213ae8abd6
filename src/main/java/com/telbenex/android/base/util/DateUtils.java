package com.telbenex.android.base.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text. The shared formats are used on the main thread only.
 */
public final class DateUtils {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat CHINESE_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    public static String formatDate(long time, DateFormat format) {
        return format.format(new Date(time));
    }

    /**
     * English month and day, e.g. "Dec 5".
     */
    public static String formatEnglishDay(long time) {
        return new SimpleDateFormat("MMM d", Locale.ENGLISH).format(new Date(time));
    }

    /**
     * A remaining time as "HH:mm:ss" (hours may pass 24); a past time gives "00:00:00".
     */
    public static String formatDuration(Long millis) {
        long left = millis == null ? 0 : Math.max(0, millis);
        long seconds = left / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Whole days, rounded up, from now until time: later today gives 1, 36 hours gives 2, a past
     * time gives 0 or less.
     */
    public static int getDaysFromToday(long time) {
        long left = time - System.currentTimeMillis();
        if (left <= 0) {
            return (int) (left / DAY);
        }
        return (int) ((left + DAY - 1) / DAY);
    }

    public static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * How long ago, for message lists: "刚刚" under a minute, "N分钟前" under an hour, "N小时前"
     * earlier today, "昨天" yesterday, then the date.
     */
    public static String formatRelativeTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (isSameDay(new Date(time), new Date(now))) {
            return diff / HOUR + "小时前";
        }
        if (isSameDay(new Date(time), new Date(now - DAY))) {
            return "昨天";
        }
        return DATE_FORMAT.format(new Date(time));
    }
}
