package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.comp.CompSliderStyle7View;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.Map;

/**
 * The components that a module's settings ask for.
 */
public class CompUtil {
    /** The slider of the style in attrs/CompSlider/style (this app has style 7), or null. */
    public static SliderImageViewBase getSliderImage(Context context, Map<String, String> module_data) {
        if ("7".equals(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/style", ""))) {
            return CompSliderStyle7View.getInstance(context);
        }
        return null;
    }

    /** The module card, when attrs/CompModule/style asks for one, else null. */
    public static CompModuleBase getCompModule(Context context, Map<String, String> module_data) {
        if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/CompModule/style", ""))) {
            return new CompModuleBase(context, module_data);
        }
        return null;
    }
}
