package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can bring in a new text with an animation.
 */
public class HTextView extends TextView {
    private static final long DURATION = 400;
    private boolean fade;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** New texts fade in (the one animation this view has). */
    public void setAnimateType() {
        fade = true;
    }

    public void animateText(CharSequence text) {
        setText(text);
        if (fade) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(DURATION).start();
        }
    }
}
