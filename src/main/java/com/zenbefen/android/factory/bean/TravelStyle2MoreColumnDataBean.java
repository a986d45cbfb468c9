/*
 * Describes one column as six strings, an image and a list of news items, each set through its own
 * setter. Callers can read back the name, image, list, outlink and the two show_ values, but
 * column_id can only be written. The show_ values stay text, so any on/off test is left to the
 * reader.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * A column related to a place: its name, links and news.
 */
public class TravelStyle2MoreColumnDataBean {
    private String column_id;
    private String column_name;
    private String outlink;
    private String show_outlink;
    private String show_name;
    private ImageData indexpic;
    private ArrayList<NewsBean> list;

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setShow_outlink(String show_outlink) {
        this.show_outlink = show_outlink;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setIndexpic(ImageData indexpic) {
        this.indexpic = indexpic;
    }

    public void setList(ArrayList<NewsBean> list) {
        this.list = list;
    }

    public String getColumn_name() {
        return column_name;
    }

    public ImageData getIndexpic() {
        return indexpic;
    }

    /**
     * Returns the stored list itself, not a copy, so a change a caller makes shows up here too; it
     * is null when never set.
     */
    public ArrayList<NewsBean> getList() {
        return list;
    }

    public String getOutlink() {
        return outlink;
    }

    public String getShow_name() {
        return show_name;
    }

    public String getShow_outlink() {
        return show_outlink;
    }
}
