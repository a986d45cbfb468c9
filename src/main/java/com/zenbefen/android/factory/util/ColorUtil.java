package com.zenbefen.android.factory.util;

import android.graphics.Color;

public class ColorUtil {
    /** The colour of a setting such as "#ef4850" or "ef4850"; an unreadable one gives black. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
