/*
 * Each call returns a new oval GradientDrawable filled with the given colour, so dots can be
 * coloured independently.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The dots of a slider's page indicator.
 */
public class SliderIndicatorDrawable {
    public static Drawable getDotDrawable(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        return dot;
    }
}
