/*
 * Plain holder for the WeChat sign-in answer: openid, unionid, token and profile fields, all kept
 * as strings exactly as received.
 */
package com.uu.uuzixun.model.account;

/**
 * WeChat sign-in answer.
 */
public class UserWeixinDto {
    private String openid;
    private String access_token;
    /**
     * sex is a string here, while the QQ answer uses gender, so code reading both must handle each
     * field name.
     */
    private String sex;
    private String nickname;
    private String unionid;
    /**
     * headimgurl and nickname are taken as sent; nothing here checks or fills them.
     */
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
