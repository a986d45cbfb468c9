/*
 * Turns the reminder answer into beans: each element of the JSON array becomes one
 * ModNotificationStyle1DataBean with six text fields, kept in array order. A parse failure is
 * logged, not thrown.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ModNotificationStyle1DataBean;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ModNotificationStyle1DataParseUtil {
    /**
     * Parses the appoint_remind answer, a JSON array of reminders; text that is no such array gives
     * an empty list.
     */
    public static ArrayList<ModNotificationStyle1DataBean> getNotificationDataList(String response) {
        ArrayList<ModNotificationStyle1DataBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object; the loop then stops and
                // the beans already added are still returned.
                JSONObject object = array.getJSONObject(i);
                ModNotificationStyle1DataBean bean = new ModNotificationStyle1DataBean();
                // optString gives empty text for a missing key, so absent fields are never null.
                bean.setId(object.optString("id"));
                bean.setObj_id(object.optString("obj_id"));
                bean.setIs_read(object.optString("is_read"));
                bean.setMark(object.optString("mark"));
                bean.setAction(object.optString("action"));
                bean.setCreated_at(object.optString("created_at"));
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        return list;
    }
}
