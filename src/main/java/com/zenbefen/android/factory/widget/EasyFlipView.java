package com.zenbefen.android.factory.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two sides in one place: its first child is the front, its second the back. It shows
 * the front; flipTheView turns it over about its vertical axis to show the other side.
 */
public class EasyFlipView extends FrameLayout {
    private static final int FLIP_DURATION = 400;
    private boolean frontSide = true;
    private AnimatorSet flipAnimator;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("EasyFlipView holds a front and a back, not " + getChildCount() + " views");
        }
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        // The hidden side stays laid out, so that it has its size when it turns into view.
        getChildAt(1).setVisibility(INVISIBLE);
    }

    public boolean isFrontSide() {
        return frontSide;
    }

    /** Turns the card over: a quarter turn away, the other side in place of this one, a quarter turn back. */
    public void flipTheView() {
        if (flipAnimator != null) {
            flipAnimator.end();
        }
        frontSide = !frontSide;
        final View shown = getChildAt(frontSide ? 0 : 1);
        final View hidden = getChildAt(frontSide ? 1 : 0);
        ObjectAnimator away = ObjectAnimator.ofFloat(this, "rotationY", 0, 90);
        away.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hidden.setVisibility(INVISIBLE);
                shown.setVisibility(VISIBLE);
            }
        });
        ObjectAnimator back = ObjectAnimator.ofFloat(this, "rotationY", -90, 0);
        flipAnimator = new AnimatorSet();
        flipAnimator.setDuration(FLIP_DURATION / 2);
        flipAnimator.playSequentially(away, back);
        flipAnimator.start();
    }
}
