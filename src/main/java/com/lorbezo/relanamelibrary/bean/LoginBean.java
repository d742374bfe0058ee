/*
 * Token answer whose obj carries the token; obj stays null when the JSON has none, so check it
 * before getToken.
 */
package com.lorbezo.relanamelibrary.bean;

/**
 * 获取token返回
 */
public class LoginBean {

    private int errStat;//      0 成功
    private String errMsg;
    private ObjBean obj;

    public int getErrStat() {
        return errStat;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
