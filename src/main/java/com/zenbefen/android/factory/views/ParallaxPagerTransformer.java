package com.zenbefen.android.factory.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves each page's picture at half the page's speed while the pages turn, with a border of a
 * few pixels between the turning pages.
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {
    private int border;

    public void setBorder(int border) {
        this.border = border;
    }

    @Override
    public void transformPage(View page, float position) {
        View picture = page instanceof ViewGroup && ((ViewGroup) page).getChildCount() > 0 ? ((ViewGroup) page).getChildAt(0) : page;
        if (position > -1 && position < 1) {
            picture.setTranslationX(-position * page.getWidth() / 2);
            page.setTranslationX(position * border);
        } else {
            picture.setTranslationX(0);
            page.setTranslationX(0);
        }
    }
}
