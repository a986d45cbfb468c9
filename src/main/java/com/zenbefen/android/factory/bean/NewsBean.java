package com.zenbefen.android.factory.bean;

/**
 * A content item of a news list. A list's first page may lead with slides (shown in the slider)
 * and module items (shown on the module card); an ad carries the row position it goes to and, as
 * a slide, the look of its ad mark.
 */
public class NewsBean extends ItemBaseBean {
    private boolean isSlide;
    private boolean isModule;
    private int adPos;
    private String ad_id;
    private String clktracker;
    private String ad_text;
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
}
