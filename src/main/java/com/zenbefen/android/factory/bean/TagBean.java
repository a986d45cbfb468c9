/*
 * Holds one column tab's id, name, title, keyword and outlink as strings, each null until set.
 */
package com.zenbefen.android.factory.bean;

/**
 * A column tab.
 */
public class TagBean {
    private String id;
    private String name;
    private String title;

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

    public void setTitle(String title) {
        this.title = title;
    }

    /** A keyword column lists the items whose titles hold its keyword; an outlink column opens it. */
    private String keyword;
    private String outlink;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    /**
     * Builds a fresh TagBean and copies all five fields into it; since Strings are immutable,
     * changing the copy through its setters never touches this tab. It calls no super.clone, so it
     * needs no Cloneable and throws no CloneNotSupportedException.
     */
    @Override
    public TagBean clone() {
        TagBean copy = new TagBean();
        copy.id = id;
        copy.name = name;
        copy.title = title;
        copy.keyword = keyword;
        copy.outlink = outlink;
        return copy;
    }
}
