package com.zenbefen.android.factory.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * A scroll view over a header image: pulled down at its top, the image grows taller (up to the
 * bounds, a multiple of its height) instead of the content moving, and springs back when let go.
 */
public class TravelStyle2ParallaxScrollView extends ScrollView {
    private ImageView imageView;
    private int imageHeight;
    private int maxHeight;

    public TravelStyle2ParallaxScrollView(Context context) {
        super(context);
    }

    public TravelStyle2ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header image; its layout height is its height at rest. */
    public void setImageViewToParallax(ImageView imageView) {
        this.imageView = imageView;
        imageHeight = imageView.getLayoutParams().height;
        maxHeight = imageHeight;
    }

    /** How many times its height at rest the image may grow to. */
    public void setViewsBounds(float bounds) {
        maxHeight = (int) (imageHeight * bounds);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (imageView != null && isTouchEvent && scrollY == 0
                && (deltaY < 0 || imageView.getLayoutParams().height > imageHeight)) {
            // Half the finger's way, as a rubber band would.
            setImageHeight(Math.max(imageHeight, Math.min(maxHeight, imageView.getLayoutParams().height - deltaY / 2)));
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (imageView != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && imageView.getLayoutParams().height > imageHeight) {
            ValueAnimator back = ValueAnimator.ofInt(imageView.getLayoutParams().height, imageHeight);
            back.setDuration(300);
            back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setImageHeight((Integer) animation.getAnimatedValue());
                }
            });
            back.start();
        }
        return super.onTouchEvent(event);
    }

    private void setImageHeight(int height) {
        imageView.getLayoutParams().height = height;
        imageView.requestLayout();
    }
}
