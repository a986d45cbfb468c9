package com.zenbefen.android.util;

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
}
