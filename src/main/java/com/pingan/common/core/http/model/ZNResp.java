package com.pingan.common.core.http.model;

/**
 * Common part of every server response: code 0 means success, otherwise message says why.
 */
public class ZNResp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only code 0 counts as success; message is not looked at.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
