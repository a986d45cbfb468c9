/*
 * Carries the fields of one list item between whatever parses it and whatever draws its row. Most
 * fields are strings that start null; tuji_num, start_time and end_time start at "0" instead, and
 * isAd starts false. Each accessor pair only stores or returns its field, with no checks or
 * conversion, and subclasses such as NewsBean add their own fields on top.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One content item of a list: what its row shows and where a tap takes the user. Times are unix
 * times in seconds; start_time and end_time are "0" when the item has no broadcast time.
 */
public class ItemBaseBean {
    private String id;
    private String content_id;
    private String content_fromid;
    private String title;
    private String module_id;
    private String outlink;
    private String cssid;
    private String imgUrl;
    /**
     * publish_time and click_num are held as text, so reading them as numbers means parsing the
     * string that the getter returns.
     */
    private String publish_time;
    private String click_num;
    private String source;
    private String column_info_name;
    /**
     * Starting at "0" lets a freshly built item be parsed as a number without a null check, but
     * setTuji_num(null) puts null back, since the setter does not restore the default.
     */
    private String tuji_num = "0";
    /**
     * The list is kept by reference: getChild_datas returns the same list that was set, so adding
     * to it changes this item, and it stays null until set.
     */
    private List<String> child_datas;
    private String start_time = "0";
    private String end_time = "0";
    private String card_mark;
    /**
     * isAd uses the accessor pair isAd and setAd, and it stays false for any item that nobody
     * marks.
     */
    private boolean isAd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColumn_info_name() {
        return column_info_name;
    }

    public void setColumn_info_name(String column_info_name) {
        this.column_info_name = column_info_name;
    }

    public String getTuji_num() {
        return tuji_num;
    }

    public void setTuji_num(String tuji_num) {
        this.tuji_num = tuji_num;
    }

    public List<String> getChild_datas() {
        return child_datas;
    }

    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getStart_time() {
        return start_time;
    }

    /**
     * Like setTuji_num, this setter stores whatever it receives, so an empty string or null
     * replaces the "0" default.
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCard_mark() {
        return card_mark;
    }

    public void setCard_mark(String card_mark) {
        this.card_mark = card_mark;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }
}
