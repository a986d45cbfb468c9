/*
 * Turns one news list item into a slider entry by copying its ids, title, picture, link, publish
 * time and ad fields one by one into a new SliderDataBean.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;

public class MixListUtil {
    /** The slide of a list item. */
    public static SliderDataBean formatterBean(NewsBean bean) {
        // A new slide on each call; any field of the slide not set below keeps the slide's own
        // default.
        SliderDataBean slide = new SliderDataBean();
        slide.setId(bean.getId());
        slide.setContent_id(bean.getContent_id());
        slide.setContent_fromid(bean.getContent_fromid());
        slide.setModule_id(bean.getModule_id());
        slide.setTitle(bean.getTitle());
        slide.setImgUrl(bean.getImgUrl());
        slide.setOutlink(bean.getOutlink());
        slide.setPublish_time(bean.getPublish_time());
        // The ad flag is the one boolean carried over; the id, tracker and text style fields after
        // it go with it, so the slide keeps the item's ad details.
        slide.setAd(bean.isAd());
        slide.setAd_id(bean.getAd_id());
        slide.setClktracker(bean.getClktracker());
        slide.setAd_text(bean.getAd_text());
        slide.setAd_textFontSize(bean.getAd_textFontSize());
        slide.setAd_textColor(bean.getAd_textColor());
        slide.setAd_bgColor(bean.getAd_bgColor());
        slide.setAd_bgCorner(bean.getAd_bgCorner());
        return slide;
    }
}
