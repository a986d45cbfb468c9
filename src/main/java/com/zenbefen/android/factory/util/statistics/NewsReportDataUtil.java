package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The fields of the statistics reports that HGLNewsReport sends.
 */
public class NewsReportDataUtil {
    /** A screen of a menu entry was opened. */
    public static Map<String, String> getMenuActionParams(Context context, String id, String title) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "menu");
        params.put("id", id);
        params.put("title", title);
        return params;
    }

    /** A keyword was searched. */
    public static Map<String, String> getSearchParams(Context context, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "search");
        params.put("keyword", keyword);
        return params;
    }
}
