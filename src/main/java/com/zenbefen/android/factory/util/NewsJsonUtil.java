package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.util.LogUtil;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Parses the content lists and the ads of news lists.
 */
public class NewsJsonUtil {
    private static String loadedId = "";
    private static int loadedCount;

    /**
     * The items of a page that starts at offset. Items whose ids are in loadedId (ids joined by
     * commas) were on an earlier page and are left out. Afterwards getLoadedId gives the ids of the
     * earlier pages and this one, and getLoadedCount the number of items the page held. Slides and
     * module items lead only the first page; further on they are plain items. (The rows look their
     * read state up themselves, so the database is not needed here.)
     */
    public static ArrayList<NewsBean> getNewsBeanList(FinalDb fdb, String data, int offset, String loadedId) {
        ArrayList<NewsBean> list = new ArrayList<>();
        Set<String> earlier = new HashSet<>(Arrays.asList(TextUtils.isEmpty(loadedId) ? new String[0] : loadedId.split(",")));
        StringBuilder ids = new StringBuilder(loadedId == null ? "" : loadedId);
        loadedCount = 0;
        try {
            JSONArray array = new JSONArray(data);
            loadedCount = array.length();
            for (int i = 0; i < array.length(); i++) {
                NewsBean bean = parseNews(array.getJSONObject(i));
                if (earlier.add(bean.getId())) {
                    bean.setSlide(bean.isSlide() && offset == 0);
                    bean.setModule(bean.isModule() && offset == 0);
                    list.add(bean);
                    ids.append(ids.length() == 0 ? "" : ",").append(bean.getId());
                }
            }
        } catch (JSONException e) {
            LogUtil.e("news list: " + e);
        }
        NewsJsonUtil.loadedId = ids.toString();
        return list;
    }

    public static String getLoadedId() {
        return loadedId;
    }

    public static int getLoadedCount() {
        return loadedCount;
    }

    /** The ads of an ad_news answer, each with the row position it goes to. */
    public static List<NewsBean> getNewsAdBean(String response) {
        List<NewsBean> ads = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                NewsBean ad = parseNews(object);
                ad.setAd(true);
                ad.setAdPos(object.optInt("pos"));
                ads.add(ad);
            }
        } catch (JSONException e) {
            LogUtil.e("ads: " + e);
        }
        return ads;
    }

    private static NewsBean parseNews(JSONObject object) throws JSONException {
        NewsBean bean = new NewsBean();
        bean.setId(object.optString("id"));
        bean.setContent_id(object.optString("content_id"));
        bean.setContent_fromid(object.optString("content_fromid"));
        bean.setTitle(object.optString("title"));
        bean.setModule_id(object.optString("module_id"));
        bean.setOutlink(object.optString("outlink"));
        bean.setCssid(object.optString("cssid"));
        bean.setImgUrl(object.optString("indexpic"));
        bean.setPublish_time(object.optString("publish_time"));
        bean.setClick_num(object.optString("click_num"));
        bean.setSource(object.optString("source"));
        bean.setColumn_info_name(object.optString("column_name"));
        bean.setTuji_num(number(object, "tuji_num"));
        bean.setStart_time(number(object, "start_time"));
        bean.setEnd_time(number(object, "end_time"));
        List<String> pictures = new ArrayList<>();
        JSONArray childs = object.optJSONArray("childs_data");
        for (int i = 0; childs != null && i < childs.length(); i++) {
            pictures.add(childs.getString(i));
        }
        bean.setChild_datas(pictures);
        bean.setSlide("1".equals(object.optString("is_slide")));
        bean.setModule("1".equals(object.optString("is_module")));
        bean.setAd("1".equals(object.optString("is_ad")));
        bean.setCard_mark(object.optString("card_mark"));
        bean.setAd_id(object.optString("ad_id"));
        bean.setClktracker(object.optString("clktracker"));
        bean.setAd_text(object.optString("ad_text"));
        bean.setAd_textFontSize(object.optString("ad_textFontSize"));
        bean.setAd_textColor(object.optString("ad_textColor"));
        bean.setAd_bgColor(object.optString("ad_bgColor"));
        bean.setAd_bgCorner(object.optString("ad_bgCorner"));
        return bean;
    }

    /** A number of the item, "0" when it has none. */
    private static String number(JSONObject object, String name) {
        String value = object.optString(name);
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /** Statistics of a tapped item: this app only logs them. */
    public static void onNewsStatiticsAction(Context context, ItemBaseBean bean) {
        LogUtil.d("news statistics " + bean.getModule_id() + " " + bean.getId() + " " + bean.getOutlink());
    }

    public static void onNewsSlideStatiticsAction(Context context, SliderDataBean bean) {
        LogUtil.d("slide statistics " + bean.getModule_id() + " " + bean.getId() + " " + bean.getOutlink());
    }
}
