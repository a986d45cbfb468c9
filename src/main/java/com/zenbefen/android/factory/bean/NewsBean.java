/*
 * Extends the base list item with fields that decide how a news item is placed and marked, and
 * with a second group that the travel parser fills. The slide and module flags and the ad position
 * are primitives, so they read false and 0 on a new bean, while all the added strings read null
 * until set. No method here does more than store or return one field, so nothing depends on the
 * order of calls.
 */
package com.zenbefen.android.factory.bean;

/**
 * A content item of a news list. A list's first page may lead with slides (shown in the slider)
 * and module items (shown on the module card); an ad carries the row position it goes to and, as
 * a slide, the look of its ad mark.
 */
public class NewsBean extends ItemBaseBean {
    /**
     * isSlide and isModule are independent booleans; nothing here keeps them exclusive, so one
     * item can carry both.
     */
    private boolean isSlide;
    private boolean isModule;
    /**
     * adPos is an int that reads 0 when never set, so a position of 0 and an unset position look
     * the same through getAdPos.
     */
    private int adPos;
    private String ad_id;
    /**
     * clktracker is held as a plain string; the bean itself sends or opens nothing with it.
     */
    private String clktracker;
    private String ad_text;
    /**
     * The ad mark's font size, colours and corner are kept as text; nothing here parses them, so a
     * malformed value is stored and returned just as it came.
     */
    private String ad_textFontSize;
    private String ad_textColor;
    private String ad_bgColor;
    private String ad_bgCorner;

    public boolean isSlide() {
        return isSlide;
    }

    public void setSlide(boolean isSlide) {
        this.isSlide = isSlide;
    }

    public boolean isModule() {
        return isModule;
    }

    public void setModule(boolean isModule) {
        this.isModule = isModule;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getAd_text() {
        return ad_text;
    }

    public void setAd_text(String ad_text) {
        this.ad_text = ad_text;
    }

    public String getAd_textFontSize() {
        return ad_textFontSize;
    }

    public void setAd_textFontSize(String ad_textFontSize) {
        this.ad_textFontSize = ad_textFontSize;
    }

    public String getAd_textColor() {
        return ad_textColor;
    }

    public void setAd_textColor(String ad_textColor) {
        this.ad_textColor = ad_textColor;
    }

    public String getAd_bgColor() {
        return ad_bgColor;
    }

    public void setAd_bgColor(String ad_bgColor) {
        this.ad_bgColor = ad_bgColor;
    }

    public String getAd_bgCorner() {
        return ad_bgCorner;
    }

    public void setAd_bgCorner(String ad_bgCorner) {
        this.ad_bgCorner = ad_bgCorner;
    }

    // What the travel parser sets on the news items of a place's related columns.
    private String author;
    private String brief;
    private String bundle_id;
    private String column_id;
    private String column_name;
    private String comment_num;
    /**
     * content and author are declared here, not on the base item, so only NewsBean and its
     * subclasses carry them.
     */
    private String content;
    private String content_url;
    private String create_user;
    private String duanzi_is_praise;
    private String duration;
    private String isComment;
    private String is_have_content_audio;
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String keywords;
    private String ori_url;
    /**
     * praise_count and praise_num are two separate fields; setting one never updates the other.
     */
    private String praise_count;
    private String praise_num;
    /**
     * read is a primitive boolean, so an item never passed to setRead counts as false.
     */
    private boolean read;
    private String tag;
    private String tagColor;
    private String video;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns brief as set, or null when setBrief was never called.
     */
    public String getBrief() {
        return brief;
    }
}
