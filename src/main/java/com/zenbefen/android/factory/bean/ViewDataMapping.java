package com.zenbefen.android.factory.bean;

/**
 * How a list's views take their texts from the data; the lists of this app bind their rows in code
 * and are handed none.
 */
public class ViewDataMapping {
}
