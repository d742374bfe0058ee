/*
 * Mutable holder for the player SDK settings: a version string, app id, environment code and the
 * current user's id, session id, nickname and photo. ZhiNiaoCourseManager owns one instance, fills
 * the environment in init and fills the user fields in setUser.
 */
package com.pingan.zhiniao.media.znplayer;

public class ZNMediaConfig {

    /**
     * Default version, kept unless setVer replaces it.
     */
    private String mVer = "4.1.6";
    private String mAppId ;
    /**
     * Environment code; ZhiNiaoCourseManager.init sets it and compares it with
     * ZNCourseConstant.ZNCourseEnvironmentPrd.
     */
    private int mEvn ;

    private String mUserId ;
    private String mSid ;

    private String mNickName;
    private String mPhoto;

    public String getVer() {
        return mVer;
    }

    public void setVer(String mVer) {
        this.mVer = mVer;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public int getEvn() {
        return mEvn;
    }

    public void setEvn(int mEvn) {
        this.mEvn = mEvn;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getSid() {
        return mSid;
    }

    public void setSid(String mSid) {
        this.mSid = mSid;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setPhoto(String mPhoto) {
        this.mPhoto = mPhoto;
    }

    public String getPhoto() {
        return mPhoto;
    }
}
