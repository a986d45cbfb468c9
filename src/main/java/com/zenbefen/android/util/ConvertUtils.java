package com.zenbefen.android.util;

public class ConvertUtils {
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The number, or 0 when the text is none. */
    public static int toInt(String value) {
        return toInt(value, 0);
    }
}
