/*
 * Builds a GradientDrawable background from the caller's corner, fill and stroke values.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ViewBackGroundUtil {
    /** A rounded rectangle: corner radius and stroke width in pixels. */
    public static Drawable myCustomShape(int corner, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        // Every corner gets the same radius; 0 gives square corners.
        shape.setCornerRadius(corner);
        shape.setColor(fillColor);
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }
}
