package com.zenbefen.android.factory.bean;

/**
 * An image: its url (host, dir, filepath and filename joined) and its size in pixels.
 */
public class ImageData {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
