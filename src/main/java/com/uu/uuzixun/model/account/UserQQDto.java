/*
 * Plain holder for the QQ sign-in answer: token, openid and profile fields, all kept as the
 * strings received.
 */
package com.uu.uuzixun.model.account;

/**
 * QQ sign-in answer.
 */
public class UserQQDto {
    private String access_token;
    private String openid;
    /**
     * gender is text, not a number or enum, so its values are whatever the answer sends.
     */
    private String gender;
    /**
     * screen_name is the display name as text; no field here is checked or trimmed.
     */
    private String screen_name;
    private String profile_image_url;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
