package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the live module's answers: channels (channel, channel_detail) and a day's programmes
 * (program). Text that is no JSON array gives an empty list.
 */
public class LiveJsonParse {
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * The position, in the list that parseJsonPlayData gave last, of the programme on air now: the
     * last of today's programmes that has begun; 0 in a list of another day.
     */
    public static int nowPosition = 0;

    public static ArrayList<LiveChannelBean> getChannelData(String response) {
        ArrayList<LiveChannelBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                LiveChannelBean bean = new LiveChannelBean();
                setChannel(bean, array.getJSONObject(i));
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        return list;
    }

    static void setChannel(LiveChannelBean bean, JSONObject object) {
        bean.setId(object.optString("id"));
        bean.setName(object.optString("name"));
        bean.setCur_program(object.optString("cur_program"));
    }

    public static ArrayList<PlayBean> parseJsonPlayData(String response) {
        ArrayList<PlayBean> list = new ArrayList<>();
        nowPosition = 0;
        String today = DataConvertUtil.getNowTime("yyyy-MM-dd");
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                PlayBean bean = new PlayBean();
                bean.setTheme(object.optString("theme"));
                bean.setDates(object.optString("dates"));
                bean.setStart_time(object.optString("start_time"));
                bean.setDisplay(object.optString("display"));
                bean.setZhi_play(object.optString("zhi_play"));
                bean.setUrl(object.optString("url"));
                if (today.equals(bean.getDates()) && hasBegun(bean)) {
                    nowPosition = i;
                }
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
        }
        return list;
    }

    /** Whether the programme's start, to the minute, is now or past. */
    public static boolean hasBegun(PlayBean bean) {
        return !DataConvertUtil.compareTime(bean.getDates() + " " + bean.getStart_time(), DataConvertUtil.getNowTime(TIME_PATTERN), TIME_PATTERN);
    }
}
