/*
 * Keeps string settings in the app's private preferences file; each getInstance call builds a new
 * wrapper on the application context, and get returns the stored text or the given default.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceService {
    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        preferences = context.getSharedPreferences("app4x", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceService getInstance(Context context) {
        return new SharedPreferenceService(context.getApplicationContext());
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Any value is kept as its String.valueOf text, so a null value is stored as "null", and apply
     * writes it in the background.
     */
    public void put(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
