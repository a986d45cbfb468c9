/*
 * Describes one place entirely as strings: its ids, title, address, score, Baidu coordinates,
 * distance and image info, plus a list of phone numbers. It implements Serializable, so a place
 * can be written as one object by Java serialization. Every field, including the ArrayList of
 * strings, is itself serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A place of a travel category, with its distance from the user.
 */
public class TravelStyle2SubDataBean implements Serializable {
    private String id;
    private String sort_id;
    private String title;
    private String address;
    private String score;
    /**
     * The coordinates are kept as text, so a reader must parse them, and it gets null for a place
     * that had none.
     */
    private String baidu_longitude;
    private String baidu_latitude;
    /**
     * The distance is stored as given and is not worked out here from the coordinates.
     */
    private String distance;
    private String img_info;
    /**
     * Phone numbers can be set but not read back, since this field has no getter.
     */
    private ArrayList<String> tel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBaidu_longitude() {
        return baidu_longitude;
    }

    public void setBaidu_longitude(String baidu_longitude) {
        this.baidu_longitude = baidu_longitude;
    }

    public String getBaidu_latitude() {
        return baidu_latitude;
    }

    public void setBaidu_latitude(String baidu_latitude) {
        this.baidu_latitude = baidu_latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getImg_info() {
        return img_info;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }

    public void setTel(ArrayList<String> tel) {
        this.tel = tel;
    }
}
