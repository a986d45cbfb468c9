package com.zenbefen.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConvertUtils {
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** "1" or "true" (in any case) is true. */
    public static boolean toBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The number, or 0 when the text is none. */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /** A duration in milliseconds as hours and minutes, such as "1小时30分钟", or "5分钟" under an hour; a started minute counts. */
    public static String formatDuring(float millis) {
        long minutes = (long) Math.ceil(millis / 60000);
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /** The value rounded half up to the decimal places, such as 12.345 to 12.35. */
    public static double round(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
