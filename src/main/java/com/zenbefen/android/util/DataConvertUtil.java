package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataConvertUtil {
    /**
     * Formats a unix time in seconds (or in milliseconds, when it has 13 digits) with the pattern;
     * any other text is returned as it is.
     */
    public static String formatTime(String time, String pattern) {
        try {
            long value = Long.parseLong(time.trim());
            if (time.trim().length() < 13) {
                value *= 1000;
            }
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value));
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * A list's time for a unix time in seconds: "刚刚" within a minute, "N分钟前" within an hour,
     * "N小时前" within a day, else the time in the pattern. Text that is no number throws
     * NumberFormatException.
     */
    public static String standard_MixList(String time, String pattern) {
        long seconds = Long.parseLong(time == null ? "" : time.trim());
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago >= 0 && ago < 60) {
            return "刚刚";
        } else if (ago >= 0 && ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago >= 0 && ago < 86400) {
            return ago / 3600 + "小时前";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Whether the first time is later than the second, both in the pattern; false if either is no such time. */
    public static boolean compareTime(String time1, String time2, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            return format.parse(time1).after(format.parse(time2));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The labels of the seven days from five days ago to tomorrow, for the live schedule's week
     * strip: the day of the week over the date, such as "周一\n12-15".
     */
    public static List<String> getNowWeekList() {
        String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        List<String> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -5);
        for (int i = 0; i < 7; i++) {
            list.add(week[day.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** The time as formatTime gives it. */
    public static String setFormatData(String time, String pattern) {
        return formatTime(time, pattern);
    }
}
