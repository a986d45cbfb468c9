package com.zenbefen.android.factory.bean;

/**
 * One slide of a slider: a news item shown by its picture and title; a tap on it takes the user
 * where the item goes, and an ad shows its ad mark (empty fields take the slider's defaults).
 */
public class SliderDataBean extends NewsBean {
}
