/*
 * Builds and shows a platform Toast in one call; duration takes Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
