package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a slider: its picture. Sliders that lay a date and title over each picture give the
 * page that overlay; the sliders of this app show the title on the slider itself, so their pages
 * have none.
 */
public class SliderImageViewItem extends FrameLayout {
    private final ImageView imageView;

    public SliderImageViewItem(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** The overlay with the date and title, or null. */
    public View getSlider_suspend_view() {
        return null;
    }

    public TextView getSuspend_date() {
        return null;
    }

    public TextView getSuspend_title() {
        return null;
    }
}
