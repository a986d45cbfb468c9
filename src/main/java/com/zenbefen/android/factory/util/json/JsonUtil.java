package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonUtil {
    /** The columns of a column_url answer: an array of {id, name, keyword, outlink}. */
    public static ArrayList<TagBean> getTagBeanList(String response) {
        ArrayList<TagBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                TagBean tag = new TagBean();
                tag.setId(object.optString("id"));
                tag.setName(object.optString("name"));
                tag.setKeyword(object.optString("keyword"));
                tag.setOutlink(object.optString("outlink"));
                list.add(tag);
            }
        } catch (JSONException e) {
            list.clear();
        }
        return list;
    }

    public static ArrayList<TagBean> convertNavList2TagList(NavBean navBean) {
        ArrayList<TagBean> list = new ArrayList<>();
        for (TagBean tag : navBean.getList()) {
            list.add(tag.clone());
        }
        return list;
    }

    /** The value under the key as text (a nested object or array as its JSON), or "" when none. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        return obj != null && obj.has(key) ? obj.optString(key) : "";
    }
}
