/*
 * Adds a return-code string to the verification-code receive packet it extends.
 */
package com.pingan.module.course_detail.entity;

/**
 * 防刷
 */

public class VertifyGoldReceivePacket extends VertifyCodeReceivePacket {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }
}
