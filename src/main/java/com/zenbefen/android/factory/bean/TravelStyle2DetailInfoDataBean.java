/*
 * Holds one detail entry as eight strings, each written through its own setter. Only selected and
 * zh_name can be read back; the other six values are stored but have no getter in this class.
 * Nothing is checked or converted, so a value never set stays null and selected stays text rather
 * than a flag.
 */
package com.zenbefen.android.factory.bean;

/**
 * A field of a place's detail, such as its opening hours.
 */
public class TravelStyle2DetailInfoDataBean {
    private String id;
    private String field;
    private String remark;
    private String type;
    private String batch;
    private String field_default;
    private String selected;
    private String zh_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setField_default(String field_default) {
        this.field_default = field_default;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }

    public String getSelected() {
        return selected;
    }

    public String getZh_name() {
        return zh_name;
    }
}
