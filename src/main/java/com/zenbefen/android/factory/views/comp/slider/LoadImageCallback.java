package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills the slider page at the position: its picture and what a tap on it does.
 */
public interface LoadImageCallback {
    void loadImage(int pos, SliderImageViewItem slideItem);
}
