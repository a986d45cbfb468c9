package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's configuration, assets/config.json: the global attrs (config_map), the global API
 * entries (api_map) and the modules by sign, each with its attrs and its API entries. "{host}" in
 * it stands for the content server's address, given once as "host".
 */
public class ConfigureUtils {
    public static Map<String, String> config_map = new HashMap<>();
    public static Map<String, String> api_map = new HashMap<>();
    public static Map<String, Map<String, String>> modules = new LinkedHashMap<>();
    public static MainUI mainUI = MainUI.tabbed;

    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("config.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            String text = out.toString("UTF-8");
            JSONObject root = new JSONObject(text);
            root = new JSONObject(text.replace("{host}", root.getString("host")));
            config_map = toMap(root);
            api_map = toMap(root.optJSONObject("api"));
            modules.clear();
            JSONArray array = root.getJSONArray("modules");
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> module = toMap(array.getJSONObject(i));
                modules.put(module.get("sign"), module);
            }
            mainUI = MainUI.valueOf(getMultiValue(config_map, "attrs/mainUI", MainUI.tabbed.name()));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/config.json", e);
        }
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    public static Map<String, String> getModuleData(String sign) {
        Map<String, String> module = modules.get(sign);
        return module == null ? new HashMap<String, String>() : module;
    }

    public static Map<String, String> getApiData(String sign) {
        try {
            return toMap(new JSONObject(getMultiValue(getModuleData(sign), "api", "{}")));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    /**
     * A module that the bottom menu does not hold: one the configuration does not name, or one whose
     * entry says "menu": "0" (the router opens it in a screen of its own).
     */
    public static boolean isMoreModule(String sign) {
        return !modules.containsKey(sign) || "0".equals(modules.get(sign).get("menu"));
    }

    public static String getUrl(Map<String, String> api_data, String name) {
        return api_data.get(name);
    }

    /**
     * Reads a path such as "attrs/CompColumnBar/openColumn": the first name in the map, the
     * others in the JSON objects below it. A missing or empty value gives the default.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        String[] names = path.split("/");
        String value = map == null ? null : map.get(names[0]);
        try {
            for (int i = 1; i < names.length && value != null; i++) {
                value = new JSONObject(value).optString(names[i], null);
            }
        } catch (JSONException e) {
            value = null;
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static int getMultiNum(Map<String, String> map, String path, int defaultValue) {
        return ConvertUtils.toInt(getMultiValue(map, path, ""), defaultValue);
    }

    public static int getMultiColor(Map<String, String> map, String path, String defaultValue) {
        return Color.parseColor(getMultiValue(map, path, defaultValue));
    }

    /** The colour at the module's path, else at the global path, else the default. */
    public static int getMultiColorByMain(Map<String, String> module_data, Map<String, String> config_map, String path, String mainPath, String defaultValue) {
        return Color.parseColor(getMultiValue(module_data, path, getMultiValue(config_map, mainPath, defaultValue)));
    }

    /** Puts the loading indicator into the layout and gives it. */
    public static View getLoadingGifView(Context context, ViewGroup layout) {
        ProgressBar view = new ProgressBar(context);
        layout.addView(view);
        return view;
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    /** The API's URL with the values added to its query. */
    public static String getUrl(Map<String, String> api_data, String name, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(api_data, name));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
        }
        return url.toString();
    }
}
