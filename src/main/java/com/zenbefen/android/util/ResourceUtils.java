/*
 * Static shortcuts that read a string resource through a context and set a view's visibility.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.view.View;

public class ResourceUtils {
    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
