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
}
