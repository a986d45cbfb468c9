package com.zenbefen.android.factory.bean;

/**
 * A praise of a comment, kept in the local database: the module (sign), the comment (contentId),
 * the user (an anonymous id, or the signed-in user with the token) and when (milliseconds).
 */
public class TravelStyle2SupportBean {
    private String sign;
    private String contentId;
    private String userId;
    private String access_token;
    private String savetime;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
