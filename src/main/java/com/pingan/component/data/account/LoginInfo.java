/*
 * Holds one user's login session: the session and learner ids, group, employee and company ids, a
 * bound company, a skip-login number, a token pair with union and open ids, and two flags. Every
 * String field starts as an empty string, so its getter returns non-null until a setter is passed
 * null. Login state is derived from sid and umid alone, through hasSid, hasUmid and hasLogin.
 */
package com.pingan.component.data.account;

import android.text.TextUtils;

/**
 * 登录基础信息
 */
public class LoginInfo {

    /**
     * 是否第一次登录
     */
    private boolean loginFrist;
    /**
     * SID
     */
    private String sid = "";
    /**
     * 学员标识(UMID)
     */
    private String umid = "";
    /**
     * 组别
     */
    private String groupId = "";
    /**
     * 员工号
     */
    private String emplId = "";
    /**
     * 分司ID
     */
    private String companyId = "";

    /**
     * 绑定分司ID
     */
    private String boundCompanyId = "";

    /**
     * 绑定分司名称
     */
    private String boundCompanyName = "";

    /**
     * 跳过登录的工号
     */
    private String jumpNo = "";

    /**
     * 微信登录的accessToken
     */
    private String accessToken = "";
    /**
     * 微信登录的refreshToken
     */
    private String refreshToken = "";
    private String unionId = "";
    private String openId = "";

    //AI智能导航首页跳转
    private Boolean isLoadAiHome;

    /**
     * loginFrist is a primitive, so it reads false until setLoginFrist is called.
     */
    public boolean isLoginFrist() {
        return loginFrist;
    }

    public void setLoginFrist(boolean loginFrist) {
        this.loginFrist = loginFrist;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Stores the argument as given, null included; hasSid and hasLogin read this field directly.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a sid cleared with either value reads
     * as absent.
     */
    public boolean hasSid() {
        return !TextUtils.isEmpty(sid);
    }

    public boolean hasUmid() {
        return !TextUtils.isEmpty(umid);
    }

    /**
     * Both ids must be non-empty: umid "u1" with sid "" gives false. Tokens, employee and company
     * ids play no part in the result.
     */
    public boolean hasLogin() {
        return hasUmid() && hasSid();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getEmplId() {
        return emplId;
    }

    public void setEmplId(String emplId) {
        this.emplId = emplId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getJumpNo() {
        return jumpNo;
    }

    public void setJumpNo(String jumpNo) {
        this.jumpNo = jumpNo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Stored as given; no check in this class reads the token, and hasLogin ignores it.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getBoundCompanyId() {
        return boundCompanyId;
    }

    public void setBoundCompanyId(String boundCompanyId) {
        this.boundCompanyId = boundCompanyId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Returns the boxed flag, which is null until setLoadAiHome is called; unboxing it to boolean
     * before then throws NullPointerException.
     */
    public Boolean getLoadAiHome() {
        return isLoadAiHome;
    }

    public void setLoadAiHome(Boolean loadAiHome) {
        isLoadAiHome = loadAiHome;
    }

    public String getBoundCompanyName() {
        return boundCompanyName;
    }

    public void setBoundCompanyName(String boundCompanyName) {
        this.boundCompanyName = boundCompanyName;
    }
}
