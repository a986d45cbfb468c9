/*
 * Reports a finger going down and coming up to a listener before normal touch handling, and can
 * stop the pager from swiping. With scrolling off, the pager neither intercepts nor handles
 * touches, so child views still get their taps.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that tells when a finger goes down on it and comes up, and whose swiping can be
 * turned off.
 */
public class SlideViewPager extends ViewPager {
    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnDispatchTouchEventListener touchListener;
    private boolean canScroll = true;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the canScroll checks, so it reports touches even when swiping is off. A
        // cancel counts as up, so a gesture taken over by a parent still ends with onTouchUp.
        if (touchListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchListener.onTouchDown();
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                touchListener.onTouchUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture with the child views instead of starting a page drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
