/*
 * Gathers everything about one place into one object: text fields, two coordinate pairs, a single
 * image, a gallery and two lists of nested beans. Every field starts null and each setter stores
 * exactly what it is given, so a partly filled bean is normal and readers see null for anything
 * never set. No method computes anything, so calls may come in any order.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A place's detail.
 */
public class TravelStyle2DetailDataBean {
    private String id;
    private String mod_uniqueid;
    private String title;
    private String indexpic;
    /**
     * stime, etime and create_time are kept as text; the bean does no date or time handling on
     * them.
     */
    private String stime;
    private String etime;
    private String address;
    /**
     * score is text too, so "4.5" comes back as the string "4.5", and a missing score is null, not
     * 0.
     */
    private String score;
    private String create_time;
    private String sort_name;
    private String content;
    private String province;
    private String city;
    private String area;
    /**
     * Two coordinate pairs, baidu_ and GPS_, are kept side by side and neither is derived from the
     * other; setting one pair leaves the other null.
     */
    private String baidu_longitude;
    private String baidu_latitude;
    private String GPS_longitude;
    private String GPS_latitude;
    private String tel;
    /**
     * img_info is a single ImageData, separate from the images list; setting one does not fill the
     * other.
     */
    private ImageData img_info;
    private String content_url;
    /**
     * The three lists are stored by reference: the getters return the very ArrayList that was set,
     * so a change made through a getter is a change to this bean.
     */
    private ArrayList<ImageData> images;
    private ArrayList<TravelStyle2DetailInfoDataBean> field;
    /**
     * more holds TravelStyle2MoreColumnDataBean entries as given; it is null, not empty, until
     * setMore is called.
     */
    private ArrayList<TravelStyle2MoreColumnDataBean> more;

    public void setId(String id) {
        this.id = id;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public void setGPS_longitude(String GPS_longitude) {
        this.GPS_longitude = GPS_longitude;
    }

    public void setGPS_latitude(String GPS_latitude) {
        this.GPS_latitude = GPS_latitude;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setImg_info(ImageData img_info) {
        this.img_info = img_info;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setImages(ArrayList<ImageData> images) {
        this.images = images;
    }

    public void setField(ArrayList<TravelStyle2DetailInfoDataBean> field) {
        this.field = field;
    }

    public void setMore(ArrayList<TravelStyle2MoreColumnDataBean> more) {
        this.more = more;
    }

    public String getAddress() {
        return address;
    }

    public String getBaidu_latitude() {
        return baidu_latitude;
    }

    public String getBaidu_longitude() {
        return baidu_longitude;
    }

    public String getContent() {
        return content;
    }

    public String getContent_url() {
        return content_url;
    }

    public ArrayList<TravelStyle2DetailInfoDataBean> getField() {
        return field;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ImageData> getImages() {
        return images;
    }

    public ImageData getImg_info() {
        return img_info;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public ArrayList<TravelStyle2MoreColumnDataBean> getMore() {
        return more;
    }

    public String getScore() {
        return score;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }
}
