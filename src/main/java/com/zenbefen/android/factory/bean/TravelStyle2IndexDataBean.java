/*
 * Describes one category with three strings and an image, all null until set. The id, name and
 * image can be read and written. The fid and is_last values can only be written, and is_last is
 * kept as text, not as a boolean.
 */
package com.zenbefen.android.factory.bean;

/**
 * A travel category of the index grid.
 */
public class TravelStyle2IndexDataBean {
    private String id;
    private String name;
    private String fid;
    private String is_last;
    private ImageData image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

    public ImageData getImage() {
        return image;
    }

    public void setImage(ImageData image) {
        this.image = image;
    }
}
