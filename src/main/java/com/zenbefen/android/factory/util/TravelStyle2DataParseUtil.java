/*
 * Converts JSON text from the server into the app's bean objects for travel listings, details,
 * slides, sort trees, news lists and comments. Every field read goes through parseJsonBykey, which
 * turns a missing key into "" and a nested object or array into its JSON text, so callers chain
 * parsers by feeding that text back into new JSONArray, getNewsList or parseImageData.
 * getDetailDataBean builds on the others: it passes its "images", "field" and "list" entries to
 * parseImageData, getDetailInfoDataBeans and getDetailMoreColumnDatas, and the last passes each
 * "data" entry to getNewsList. Failure handling differs by method: some return null, some an empty
 * list, some the beans built before the error.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.TravelStyle2DetailDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2DetailInfoDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2IndexDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2MoreColumnDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SlideDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SortsDataBean;
import com.zenbefen.android.factory.bean.TravelStyle2SubDataBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share no state and may come in any order.
 */
public class TravelStyle2DataParseUtil {

    /**
     * Expects a top-level JSON array of objects. Any failure, including a non-object element or
     * text that is not an array, discards every bean built so far and returns null, so callers
     * must null-check.
     */
    public static ArrayList<TravelStyle2IndexDataBean> getIndexDataBeans(String data) {
        ArrayList<TravelStyle2IndexDataBean> indexDataBeans = new ArrayList<TravelStyle2IndexDataBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelStyle2IndexDataBean bean = new TravelStyle2IndexDataBean();
                JSONObject object = jsonArray.getJSONObject(i);

                // All values stay strings exactly as optString renders them; a missing key gives
                // "" rather than null.
                bean.setId(parseJsonBykey(object, "id"));
                bean.setName(parseJsonBykey(object, "name"));
                bean.setFid(parseJsonBykey(object, "fid"));
                bean.setIs_last(parseJsonBykey(object, "is_last"));
                // The "image" entry arrives as JSON text and is reparsed; when the key is absent
                // the text is "", new JSONObject("") throws inside parseImageData, and the bean
                // gets a blank ImageData with url "" and size 0x0.
                bean.setImage(parseImageData(parseJsonBykey(object,"image")));
                indexDataBeans.add(bean);
            }
        } catch (Exception e) {
            // Null, not an empty list, marks failure here; an empty input array "[]" still returns
            // an empty non-null list.
            indexDataBeans = null;
        }
        return indexDataBeans;
    }

    /**
     * Same contract as getIndexDataBeans: one bean per array element, null on any parse failure,
     * an empty list for "[]".
     */
    public static ArrayList<TravelStyle2SlideDataBean> getSlideDataList(String data){
        ArrayList<TravelStyle2SlideDataBean> slideDataBeans = new ArrayList<TravelStyle2SlideDataBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelStyle2SlideDataBean bean = new TravelStyle2SlideDataBean();
                JSONObject object = jsonArray.getJSONObject(i);

                bean.setId(parseJsonBykey(object,"id"));
                bean.setContent_id(parseJsonBykey(object,"content_id"));
                bean.setContent_fromid(parseJsonBykey(object,"content_fromid"));
                bean.setColumn_id(parseJsonBykey(object,"column_id"));
                bean.setBundle_id(parseJsonBykey(object,"bundle_id"));
                bean.setModule_id(parseJsonBykey(object,"module_id"));
                bean.setTitle(parseJsonBykey(object,"title"));
                bean.setOutlink(parseJsonBykey(object,"outlink"));
                // An "indexpic" that is missing or not an object gives the blank ImageData, never
                // null.
                bean.setIndexpic(parseImageData(parseJsonBykey(object,"indexpic")));
                slideDataBeans.add(bean);
            }
        } catch (Exception e) {
            slideDataBeans = null;
        }
        return slideDataBeans;
    }

    /**
     * Builds a sort tree: each element may carry a "subset" array that is parsed by a recursive
     * call into the bean's children, to any depth the data has.
     */
    public static ArrayList<TravelStyle2SortsDataBean> getSortsDataBeans(String data) {
        ArrayList<TravelStyle2SortsDataBean> sortsDataBean = new ArrayList<TravelStyle2SortsDataBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelStyle2SortsDataBean bean = new TravelStyle2SortsDataBean();
                JSONObject object = jsonArray.getJSONObject(i);
                bean.setId(parseJsonBykey(object, "id"));
                bean.setName(parseJsonBykey(object, "name"));
                bean.setSelected(parseJsonBykey(object, "selected"));
                // Only called when the key exists; a "subset" that is present but not an array
                // makes the inner call swallow its error and return an empty list, so the parent
                // keeps an empty child list.
                if (object.has("subset"))
                    bean.setSortsDataBeans(getSortsDataBeans(parseJsonBykey(object, "subset")));
                sortsDataBean.add(bean);
            }
        } catch (Exception e) {
        }
        // Never null. Because the catch is empty, an error on the third element returns the first
        // two beans, so a partial tree is possible.
        return sortsDataBean;
    }

    /**
     * Parses point-of-interest entries. Any error outside the inner try blocks clears the whole
     * list, so the caller gets either every entry or none, never null.
     */
    public static ArrayList<TravelStyle2SubDataBean> getSubDataBeans(String data) {
        ArrayList<TravelStyle2SubDataBean> list = new ArrayList<TravelStyle2SubDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            JSONObject obj;
            TravelStyle2SubDataBean bean;
            for (int i = 0, len = array.length(); i < len; i++) {
                obj = array.getJSONObject(i);
                bean = new TravelStyle2SubDataBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setSort_id(parseJsonBykey(obj, "sort_id"));
                bean.setTitle(parseJsonBykey(obj, "title"));
                bean.setAddress(parseJsonBykey(obj, "address"));
                bean.setScore(parseJsonBykey(obj, "score"));
                bean.setBaidu_longitude(parseJsonBykey(obj, "baidu_longitude"));
                bean.setBaidu_latitude(parseJsonBykey(obj, "baidu_latitude"));
                bean.setDistance(parseJsonBykey(obj, "distance"));

                // The image URL joins host, dir, filepath and filename with no separators, as
                // parseImageData does; a failure here is printed and leaves img_info unset, while
                // the rest of the entry still parses.
                if(!Util.isEmpty(parseJsonBykey(obj, "img_info"))){
                    try{
                        JSONObject imgObj = obj.getJSONObject("img_info");
                        if(imgObj != null){
                            bean.setImg_info(parseJsonBykey(imgObj, "host")+parseJsonBykey(imgObj, "dir")+parseJsonBykey(imgObj, "filepath")+parseJsonBykey(imgObj, "filename"));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

                // "tel" must be an array of objects each holding a "tel" key. If the key is
                // missing, not an array, or any element is not an object, the exception is
                // swallowed before setTel runs, so the bean gets no phone list at all rather than
                // a partial one.
                try {
                    JSONArray telArr = obj.getJSONArray("tel");
                    ArrayList<String> tels = new ArrayList<>();
                    int length = telArr.length();
                    for (int j = 0; j < length; j++) {
                        tels.add(parseJsonBykey(telArr.getJSONObject(j), "tel"));
                    }
                    // An element without a "tel" key contributes "" rather than being skipped.
                    bean.setTel(tels);
                } catch (Exception e) {
                }

                list.add(bean);
            }
        } catch (Exception e) {
            // Clearing instead of returning null keeps this method's result non-null for every
            // input.
            list.clear();
        }
        return list;
    }

    /**
     * Reads only the first element of a JSON array. An empty array, non-array text or a failing
     * main field makes the whole result null; the three optional sections below fail independently
     * and leave the rest of the bean intact.
     */
    public static TravelStyle2DetailDataBean getDetailDataBean(String data) {
        TravelStyle2DetailDataBean detailDataBean = new TravelStyle2DetailDataBean();
        try {
            JSONArray array = new JSONArray(data);
            // Throws for "[]", which lands in the outer catch and yields null.
            JSONObject obj = array.getJSONObject(0);
            detailDataBean.setId(parseJsonBykey(obj, "id"));
            detailDataBean.setMod_uniqueid(parseJsonBykey(obj, "mod_uniqueid"));
            detailDataBean.setTitle(parseJsonBykey(obj, "title"));
            // Unlike img_info below, indexpic is stored as the raw JSON text, not as a parsed
            // ImageData.
            detailDataBean.setIndexpic(parseJsonBykey(obj, "indexpic"));
            detailDataBean.setStime(parseJsonBykey(obj, "stime"));
            detailDataBean.setEtime(parseJsonBykey(obj, "etime"));
            detailDataBean.setAddress(parseJsonBykey(obj, "address"));
            detailDataBean.setScore(parseJsonBykey(obj, "score"));
            detailDataBean.setCreate_time(parseJsonBykey(obj, "create_time"));
            detailDataBean.setSort_name(parseJsonBykey(obj, "sort_name"));
            detailDataBean.setContent(parseJsonBykey(obj, "content"));
            detailDataBean.setProvince(parseJsonBykey(obj, "province"));
            detailDataBean.setCity(parseJsonBykey(obj, "city"));
            detailDataBean.setArea(parseJsonBykey(obj, "area"));
            detailDataBean.setBaidu_longitude(parseJsonBykey(obj, "baidu_longitude"));
            detailDataBean.setBaidu_latitude(parseJsonBykey(obj, "baidu_latitude"));
            detailDataBean.setGPS_longitude(parseJsonBykey(obj, "GPS_longitude"));
            detailDataBean.setGPS_latitude(parseJsonBykey(obj, "GPS_latitude"));
            detailDataBean.setTel(parseJsonBykey(obj, "tel"));
            // A missing or malformed img_info becomes the blank ImageData rather than null.
            detailDataBean.setImg_info(parseImageData(parseJsonBykey(obj, "img_info")));
            detailDataBean.setContent_url(parseJsonBykey(obj, "content_url"));

            // Each section sits in its own try so a bad "images", "field" or "list" value nulls
            // only that field.
            try{
                if (obj.has("images")) {
                    JSONArray images = new JSONArray(parseJsonBykey(obj, "images"));
                    ArrayList<ImageData> imageDatas = new ArrayList<>();
                    for (int i = 0; i < images.length(); i++) {
                        // Each element is turned back into text only because parseImageData takes
                        // a string; a non-object element throws and drops the whole images list to
                        // null.
                        imageDatas.add(parseImageData(images.getJSONObject(i).toString()));
                    }
                    detailDataBean.setImages(imageDatas);
                }
            }catch (Exception e){
                // The images field is null both here and when the key is absent, so callers cannot
                // tell the two cases apart.
                detailDataBean.setImages(null);
            }

            // getDetailInfoDataBeans catches its own errors and returns null, so a bad "field"
            // value normally arrives as a null result rather than through this catch.
            try {
                if (obj.has("field"))
                    detailDataBean.setField(getDetailInfoDataBeans(parseJsonBykey(obj, "field")));
            }catch (Exception e){
                detailDataBean.setField(null);
            }
            // The "list" value goes to getDetailMoreColumnDatas, which likewise returns null on
            // its own failures.
            try{
                if (obj.has("list"))
                    detailDataBean.setMore(getDetailMoreColumnDatas(parseJsonBykey(obj, "list")));
            }catch (Exception e){
                detailDataBean.setMore(null);
            }

        } catch (Exception e) {
            // Discards everything parsed so far; callers must check for null.
            detailDataBean = null;
        }
        return detailDataBean;
    }

    /**
     * Returns null on any failure, including a non-array input or a non-object element; "[]" gives
     * an empty list.
     */
    public static ArrayList<TravelStyle2DetailInfoDataBean> getDetailInfoDataBeans(String data) {
        ArrayList<TravelStyle2DetailInfoDataBean> detailInfoDataBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelStyle2DetailInfoDataBean bean = new TravelStyle2DetailInfoDataBean();
                JSONObject object = jsonArray.getJSONObject(i);
                bean.setId(parseJsonBykey(object, "id"));
                bean.setField(parseJsonBykey(object, "field"));
                bean.setRemark(parseJsonBykey(object, "remark"));
                bean.setType(parseJsonBykey(object, "type"));
                bean.setBatch(parseJsonBykey(object, "batch"));
                bean.setField_default(parseJsonBykey(object, "field_default"));
                bean.setSelected(parseJsonBykey(object, "selected"));
                bean.setZh_name(parseJsonBykey(object, "zh_name"));
                detailInfoDataBeans.add(bean);
            }
        } catch (Exception e) {
            // getDetailDataBean stores this null directly as its field value.
            detailInfoDataBeans = null;
        }
        return detailInfoDataBeans;
    }

    /**
     * Each element has an optional "info" object with column metadata and a "data" value holding
     * the column's news items.
     */
    public static ArrayList<TravelStyle2MoreColumnDataBean> getDetailMoreColumnDatas(String data){
        ArrayList<TravelStyle2MoreColumnDataBean> moreColumnDataBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                TravelStyle2MoreColumnDataBean bean = new TravelStyle2MoreColumnDataBean();
                JSONObject object = jsonArray.getJSONObject(i);
                // A failure inside info is swallowed, so the bean can keep whichever column fields
                // were set before the error while the news list is still parsed.
                if(object.has("info")) {
                    try {
                        JSONObject info = object.getJSONObject("info");
                        bean.setColumn_id(parseJsonBykey(info, "column_id"));
                        bean.setColumn_name(parseJsonBykey(info, "column_name"));
                        bean.setOutlink(parseJsonBykey(info, "outlink"));
                        bean.setShow_outlink(parseJsonBykey(info, "show_outlink"));
                        bean.setShow_name(parseJsonBykey(info, "show_name"));
                        bean.setIndexpic(parseImageData(parseJsonBykey(info, "indexpic")));
                    }catch (Exception e){}
                    }
                // A missing "data" key passes "" to getNewsList, which then returns an empty list
                // rather than failing this method.
                bean.setList(getNewsList(parseJsonBykey(object, "data")));
                moreColumnDataBeans.add(bean);
            }
        } catch (Exception e) {
            // Only a non-array input or a non-object element reaches here; getNewsList never
            // throws out.
            moreColumnDataBeans = null;
        }
        return moreColumnDataBeans;
    }

    /**
     * Accepts either a JSON array of news objects or an object whose "list" key holds that array,
     * chosen by the first non-blank character. Never returns null: a null input throws at trim, is
     * caught and gives an empty list, and an error on a later element returns the beans already
     * added.
     */
    public static ArrayList<NewsBean> getNewsList(String data) {
        ArrayList<NewsBean> list = new ArrayList<>();
        list.clear();
        try {
            JSONArray array;
            // For example "  {\"list\":[...]}" takes the object branch, while "[...]" or any text
            // not starting with "{" is parsed as an array.
            if (data.trim().startsWith("{")) {
                JSONObject o = new JSONObject(data);
                array = o.getJSONArray("list");
            } else {
                array = new JSONArray(data);
            }
            // 存放未读新闻的id
            StringBuilder builder = new StringBuilder();
            HashMap<String, NewsBean> items = new HashMap<String, NewsBean>();
            for (int i = 0, size = array.length(); i < size; i++) {
                NewsBean bean = new NewsBean();
                JSONObject obj = array.getJSONObject(i);
                String id = JsonUtil.parseJsonBykey(obj, "id");
                bean.setId(id);

                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(obj, "end_time"));

                try {
                    // column_info is optional; a value that is present but not an object gives a
                    // null from optJSONObject, and the empty catch leaves the name unset.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "column_info"))) {
                        JSONObject columnInfoObj = obj.optJSONObject("column_info");
                        bean.setColumn_info_name(JsonUtil.parseJsonBykey(columnInfoObj, "name"));
                    }
                } catch (Exception e) {

                }

                try {
                    // Only the first label and the first label colour are kept; if "catalog" is
                    // not an object the call on the null catalogObj throws and is silently
                    // skipped.
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "catalog"))) {
                        JSONObject catalogObj = obj.optJSONObject("catalog");
                        JSONArray labelArray = catalogObj.optJSONArray("labels");
                        JSONArray labelColorArray = catalogObj.optJSONArray("labels_colors");
                        if (labelArray != null && labelArray.length() > 0) {
                            bean.setTag(labelArray.optString(0));
                        }

                        if (labelColorArray != null && labelColorArray.length() > 0) {
                            bean.setTagColor(labelColorArray.optString(0));
                        }
                    }
                } catch (Exception e) {

                }

                bean.setPraise_count(JsonUtil.parseJsonBykey(obj, "praise_count"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
                bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
                bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
                bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
                bean.setCreate_user(JsonUtil.parseJsonBykey(obj, "create_user"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
                bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
                bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
                bean.setIsComment(JsonUtil.parseJsonBykey(obj, "iscomment"));
                bean.setKeywords(JsonUtil.parseJsonBykey(obj, "keywords"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "person_num"));
                bean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(obj, "per_is_praise"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setOri_url(JsonUtil.parseJsonBykey(obj, "ori_url"));
                bean.setIs_have_content_tuji(JsonUtil.parseJsonBykey(obj, "is_have_content_tuji"));
                bean.setIs_have_content_video(JsonUtil.parseJsonBykey(obj, "is_have_content_video"));
                bean.setIs_have_content_audio(JsonUtil.parseJsonBykey(obj, "is_have_content_audio"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setTuji_num(JsonUtil.parseJsonBykey(obj, "child_num"));

                // The index picture URL uses the same separator-free join as parseImageData; a
                // missing or non-object "indexpic" leaves imgUrl unset.
                try {
                    JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
                    bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host") + JsonUtil.parseJsonBykey(img_obj, "dir") + JsonUtil.parseJsonBykey(img_obj, "filepath") + JsonUtil.parseJsonBykey(img_obj, "filename"));
                } catch (Exception e) {
                }

                try {
                    if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        JSONObject video_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "video"));
                        bean.setDuration(JsonUtil.parseJsonBykey(video_obj, "duration"));
                        // Unlike the image joins, a "/" is inserted between dir and filepath: dir
                        // "v/d" and filepath "p/" with filename "x.mp4" give host + "v/d/p/x.mp4".
                        bean.setVideo(JsonUtil.parseJsonBykey(video_obj, "host") + JsonUtil.parseJsonBykey(video_obj, "dir") + "/" + JsonUtil.parseJsonBykey(video_obj, "filepath") + JsonUtil.parseJsonBykey(video_obj, "filename"));
                    }

                } catch (Exception e) {
                }

                // Each child image URL is kept only when its host is non-empty. If "childs_data"
                // is missing or a child is not an object, parsing stops and the bean keeps the
                // URLs gathered before the error.
                List<String> child_datas = new ArrayList<>();
                try {
                    JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
                    for (int j = 0, childCount = child_array.length(); j < childCount; j++) {
                        JSONObject child_obj = child_array.getJSONObject(j);
                        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(child_obj, "host"))) {
                            String imgUrl = JsonUtil.parseJsonBykey(child_obj, "host") + JsonUtil.parseJsonBykey(child_obj, "dir") + JsonUtil.parseJsonBykey(child_obj, "filepath") + JsonUtil.parseJsonBykey(child_obj, "filename");
                            child_datas.add(imgUrl);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bean.setChild_datas(child_datas);

                builder.append(",'" + id + "'");

                // Every bean starts unread; nothing in this method marks one read.
                bean.setRead(false);
                list.add(bean);
                // 存到map中
                items.put(id, bean);
            }
        } catch (Exception e) {
            // Printing and falling through returns the partial list instead of failing the caller.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Never returns null: a null object or absent key gives "". Nested objects and arrays come
     * back as their JSON text, which is what lets other methods parse a value again.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        String s = "";
        try {
            if(obj!= null && obj.has(key))
               s =  obj.optString(key);
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * Never returns null. Empty input, non-object text or any other failure yields the blank
     * ImageData from getBlankImageData(). The URL joins host, dir, filepath and filename with no
     * separators: "h/" + "d/" + "p/" + "f.jpg" gives "h/d/p/f.jpg". The parts must carry their own
     * slashes.
     */
    public static ImageData parseImageData(String data) {
       // The fresh ImageData is only returned on success; any exception, including a null or ""
       // input, switches to a new blank instance.
       try {
           ImageData imageData = new ImageData();
           JSONObject imgObj = new JSONObject(data);
           // Width and height come from "imgwidth" and "imgheight" strings converted by
           // ConvertUtils.toInt; a missing key passes "" to it.
           String imgurl = parseJsonBykey(imgObj, "host") + parseJsonBykey(imgObj, "dir") + parseJsonBykey(imgObj, "filepath") + parseJsonBykey(imgObj, "filename");
           imageData.setUrl(imgurl);
           imageData.setWidth(ConvertUtils.toInt(parseJsonBykey(imgObj, "imgwidth")));
           imageData.setHeight(ConvertUtils.toInt(parseJsonBykey(imgObj, "imgheight")));
           return imageData;
       }catch (Exception e){
           return getBlankImageData();
        }
    }

    /**
     * Returns a new instance on each call, so a caller changing one blank ImageData does not
     * affect another.
     */
    public static ImageData getBlankImageData() {
        ImageData bean = new ImageData();
        bean.setUrl("");
        bean.setHeight(0);
        bean.setWidth(0);
        return bean;
    }

    /**
     * Expects a JSON object whose "data" key holds an array of comment objects. A missing or empty
     * "data" array, or unparsable text, gives an empty list; an error on a later element returns
     * the comments built before it.
     */
    public static ArrayList<CommentBean> getCommentBeanList(String apiDataJson) {
        ArrayList<CommentBean> list = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(apiDataJson);
            // optJSONArray returns null instead of throwing when "data" is absent or not an array,
            // which the check below relies on.
            JSONArray array = jsonObj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                JSONObject obj = null;
                for (int i = 0; i < array.length(); i++) {
                    CommentBean bean = new CommentBean();
                    obj = array.getJSONObject(i);
                    bean.setId(parseJsonBykey(obj, "id"));
                    bean.setFid(parseJsonBykey(obj, "fid"));
                    bean.setTitle(parseJsonBykey(obj, "content_title"));
                    bean.setContent(parseJsonBykey(obj, "content"));
                    bean.setContentID(parseJsonBykey(obj, "contentid"));
                    bean.setUserID(parseJsonBykey(obj, "userid"));
                    bean.setUserName(parseJsonBykey(obj, "username"));
                    bean.setMemberId(parseJsonBykey(obj, "member_id"));
                    bean.setAuthor(parseJsonBykey(obj, "author"));
                    // The publish time is read from "pubtime" first and falls back to "pub_time"
                    // only when the former is missing or empty.
                    if (!TextUtils.isEmpty(parseJsonBykey(obj,"pubtime"))){
                        bean.setPubTime(parseJsonBykey(obj, "pubtime"));
                    }else{
                        bean.setPubTime(parseJsonBykey(obj, "pub_time"));
                    }

                    bean.setFloor(parseJsonBykey(obj, "floor"));
                    if (!TextUtils.isEmpty(parseJsonBykey(obj, "member_info"))) {
                        // This sits outside the inner try: a "member_info" that is present but not
                        // an object throws to the outer catch and ends parsing for this and all
                        // later comments.
                        JSONObject member_infoObj = obj.getJSONObject("member_info");
                        try {
                            JSONObject avatarObj = member_infoObj.getJSONObject("avatar");
                            // The avatar URL is built only when Util.isEmpty reports the host as
                            // non-empty; a missing or non-object "avatar" is printed and leaves
                            // the avatar unset while the nickname is still read.
                            if (!Util.isEmpty(parseJsonBykey(avatarObj, "host"))) {
                                bean.setAvatar(parseJsonBykey(avatarObj, "host") + parseJsonBykey(avatarObj, "dir") + parseJsonBykey(avatarObj, "filepath") + parseJsonBykey(avatarObj, "filename"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean.setNickName(parseJsonBykey(member_infoObj, "nick_name"));
                    }
                    bean.setUseful(parseJsonBykey(obj, "useful"));
                    bean.setReplyNum(parseJsonBykey(obj, "reply_num"));
                    bean.setState(parseJsonBykey(obj, "state"));
                    bean.setAddress(parseJsonBykey(obj, "address"));
                    bean.setApp_uniqueid(parseJsonBykey(obj, "app_uniqueid"));
                    bean.setMod_uniqueid(parseJsonBykey(obj, "mod_uniqueid"));
                    bean.setCmid(parseJsonBykey(obj, "cmid"));
                    bean.setOri_content(parseJsonBykey(obj, "ori_content"));
                    bean.setOri_title(parseJsonBykey(obj, "ori_title"));
                    bean.setOri_username(parseJsonBykey(obj, "ori_username"));
                    bean.setOri_useful(parseJsonBykey(obj, "ori_useful"));
                    bean.setTablename(parseJsonBykey(obj, "tablename"));
                    bean.setOri_release_time(parseJsonBykey(obj, "ori_release_time"));
                    bean.setClient_url(parseJsonBykey(obj, "client_url"));
                    bean.setIs_praise(parseJsonBykey(obj, "is_praise"));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // The partial list is still returned, so one malformed comment never discards the
            // earlier ones.
            e.printStackTrace();
        }
        return list;
    }

}
