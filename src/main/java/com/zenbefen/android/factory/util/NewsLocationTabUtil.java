package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.Map;

/**
 * The column of the user's locality, shown after a news list's columns. This app has no location
 * service, so a module names that column in its settings (attrs/CompColumnBar/localColumnId and
 * localColumnName); a module without one has no local column.
 */
public class NewsLocationTabUtil {
    public interface IDoNextListener {
        /** Goes on with the local column, or null. */
        void doNext(TagBean localTag);
    }

    public static void loadLocateTab(Context context, Map<String, String> module_data, Map<String, String> api_data, IDoNextListener listener) {
        String id = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/localColumnId", "");
        TagBean localTag = null;
        if (!TextUtils.isEmpty(id)) {
            localTag = new TagBean();
            localTag.setId(id);
            localTag.setName(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/localColumnName", id));
        }
        listener.doNext(localTag);
    }
}
