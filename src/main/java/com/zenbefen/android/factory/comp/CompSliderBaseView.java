/*
 * Reads a slider's look from the module's attrs/CompSlider settings into protected fields that
 * subclasses use for the title and the ad mark. initModuleData fills every field and falls back to
 * a default when a setting is absent. initTitleLayout always shows the title area, and
 * changPinctureText is empty here. initViewPagerScroll is not called by this class, so a subclass
 * has to call it once viewPager exists for the slower page turn to apply.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.util.ConvertUtils;

import java.lang.reflect.Field;

/**
 * The slider component that styles build on: the title's and the ad mark's look from the module's
 * attrs/CompSlider settings, and a pager that turns its pages slowly.
 */
public abstract class CompSliderBaseView extends SliderImageViewBase {
    protected int title_textColor;
    protected int title_font_size;
    protected boolean isFontBold;
    /** "1" hides the dots, "0" the title; anything else shows both. */
    protected String title_show_status;
    protected int adTextColor;
    protected int adBackgroundColor;
    protected int adTextFontSize;
    protected int adBackgroundCorner;

    public CompSliderBaseView(Context context) {
        super(context);
    }

    @Override
    public void initModuleData() {
        // Colours come from hex text; with no setting, the title text is white (#ffffff) and the
        // ad mark uses #ef4850 behind white text.
        title_textColor = ColorUtil.getColor(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_textColor", "#ffffff"));
        title_font_size = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/title_font_size", 16);
        isFontBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/isFontBold", "0"));
        title_show_status = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/title_show_status", "2");
        adTextColor = ColorUtil.getColor(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adTextColor", "#ffffff"));
        adBackgroundColor = ColorUtil.getColor(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/adBackgroundColor", "#ef4850"));
        adTextFontSize = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/adTextFontSize", 10);
        // Only the corner radius goes through Util.toDip. The font sizes above are kept as the
        // configured numbers, 16 and 10 by default.
        adBackgroundCorner = Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/adBackgroundCorner", 2));
    }

    @Override
    public void initTitleLayout() {
        Util.setVisibility(titlelayout, View.VISIBLE);
    }

    @Override
    public void changPinctureText() {
    }

    /** Turns a page in 800 ms, not in the pager's quick default. */
    protected void initViewPagerScroll() {
        try {
            // mScroller is a private field of ViewPager, reached by reflection. If the field is
            // not found, the lookup throws and the catch leaves the pager's own scroller in place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Each scroll ignores the duration the pager asks for and takes 800 ms. This
                    // covers the settle after a swipe as well as setCurrentItem, and the
                    // DecelerateInterpolator slows the movement towards its end.
                    super.startScroll(startX, startY, dx, dy, 800);
                }
            });
        } catch (ReflectiveOperationException e) {
            // The pager keeps its own speed.
        }
    }
}
