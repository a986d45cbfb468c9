package com.zenbefen.android.factory.bean;

/**
 * A keyword the user searched, kept in the local database with the time it was last searched
 * (milliseconds).
 */
public class SearchHistoryBean {
    private String keyword;
    private String savetime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSavetime() {
        return savetime;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
