/*
 * Holds one comment's fields as plain strings for whatever code fills it and reads it back. Every
 * field starts null and changes only through its setter, which stores the value as given with no
 * check, trimming or conversion, and each getter hands back that stored value untouched, so no
 * order of calls is needed.
 */
package com.zenbefen.android.factory.bean;

/**
 * A comment, with its author and the content it is on.
 */
public class CommentBean {
    /**
     * The class defines no equals or hashCode, so two beans with the same id are still different
     * objects to a set or a map.
     */
    private String id;
    private String fid;
    private String title;
    private String content;
    private String contentID;
    private String userID;
    private String userName;
    private String memberId;
    private String author;
    /**
     * pubTime, floor, useful and replyNum look numeric but are held as text, so a value set as
     * "12" comes back from its getter as the string "12", and any arithmetic on it needs parsing
     * first.
     */
    private String pubTime;
    private String floor;
    private String avatar;
    private String nickName;
    private String useful;
    private String replyNum;
    private String state;
    private String address;
    /**
     * app_uniqueid, mod_uniqueid and cmid are separate strings here; the bean never derives one
     * from another, so each must be set on its own.
     */
    private String app_uniqueid;
    private String mod_uniqueid;
    private String cmid;
    /**
     * The ori_ fields and tablename are stored beside the comment's own fields, not merged into
     * them: setting ori_content leaves content as it was.
     */
    private String ori_content;
    private String ori_title;
    private String ori_username;
    private String ori_useful;
    private String tablename;
    private String ori_release_time;
    private String client_url;
    /**
     * is_praise is kept as a string, not a boolean, so before any set it is null rather than
     * false.
     */
    private String is_praise;

    /**
     * Setters accept null, which puts the field back to its starting value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUseful(String useful) {
        this.useful = useful;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setApp_uniqueid(String app_uniqueid) {
        this.app_uniqueid = app_uniqueid;
    }

    public void setMod_uniqueid(String mod_uniqueid) {
        this.mod_uniqueid = mod_uniqueid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public void setOri_content(String ori_content) {
        this.ori_content = ori_content;
    }

    public void setOri_title(String ori_title) {
        this.ori_title = ori_title;
    }

    public void setOri_username(String ori_username) {
        this.ori_username = ori_username;
    }

    public void setOri_useful(String ori_useful) {
        this.ori_useful = ori_useful;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public void setOri_release_time(String ori_release_time) {
        this.ori_release_time = ori_release_time;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * Getters return the stored reference directly; a null from one means its setter was never
     * called or was given null.
     */
    public String getApp_uniqueid() {
        return app_uniqueid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getCmid() {
        return cmid;
    }

    public String getContent() {
        return content;
    }

    public String getContentID() {
        return contentID;
    }

    public String getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMod_uniqueid() {
        return mod_uniqueid;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUseful() {
        return useful;
    }

    public String getUserName() {
        return userName;
    }
}
