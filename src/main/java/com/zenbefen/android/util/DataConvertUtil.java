package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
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
}
