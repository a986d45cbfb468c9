package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the live room's channel_detail answer: the channels with their streams and kind. Text that
 * is no JSON array gives an empty list.
 */
public class LiveInteractiveJsonParse {
    public static ArrayList<ComLiveInteractiveChannelBean> getChannelData(String response) {
        ArrayList<ComLiveInteractiveChannelBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ComLiveInteractiveChannelBean bean = new ComLiveInteractiveChannelBean();
                LiveJsonParse.setChannel(bean, object);
                bean.setAudio_only(object.optString("audio_only"));
                bean.setUrl(object.optString("url"));
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        return list;
    }
}
