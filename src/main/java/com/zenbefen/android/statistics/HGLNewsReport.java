package com.zenbefen.android.statistics;

import com.zenbefen.android.util.LogUtil;

import java.util.Map;

/**
 * Statistics reports. This app has no statistics server: a report is only logged.
 */
public class HGLNewsReport {
    public static void sendNewsReportWithDict(Map<String, String> params) {
        LogUtil.d("news report " + params);
    }
}
