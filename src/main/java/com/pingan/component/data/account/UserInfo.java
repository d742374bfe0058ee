/*
 * Holds a user's name, photo, phone number and bound mobile number in fields that are only set and
 * read back. No getter or setter checks or changes its value.
 */
package com.pingan.component.data.account;

/**
 * 用户基础信息
 */
public class UserInfo {

    private String userName;
    private String userPhoto;
    private String tel;
    private String boundMobile;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBoundMobile() {
        return boundMobile;
    }

    public void setBoundMobile(String boundMobile) {
        this.boundMobile = boundMobile;
    }
}
