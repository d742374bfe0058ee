/*
 * Write-only body of the token request; nothing here hashes, so setPassword must already get the
 * MD5 text.
 */
package com.lorbezo.relanamelibrary.bean;

/**
 * 获取token请求
 */
public class TokenRequestBean {

    private String loginId;//       登录账号
    private String password;//      密码（MD5）

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
