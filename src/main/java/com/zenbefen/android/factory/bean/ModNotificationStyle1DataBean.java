/*
 * Holds the six string fields of one reminder, each null until its setter stores a value, with
 * getters that return it unchanged.
 */
package com.zenbefen.android.factory.bean;

/**
 * One appointment reminder.
 */
public class ModNotificationStyle1DataBean {
    private String id;
    private String obj_id;
    /**
     * is_read is a string, not a boolean, so its read state is whatever text was set, and it is
     * null before any set.
     */
    private String is_read;
    private String mark;
    private String action;
    /**
     * created_at is text too; no date parsing happens here.
     */
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
