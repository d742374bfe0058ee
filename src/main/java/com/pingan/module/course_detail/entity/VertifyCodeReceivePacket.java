/*
 * Packet carrying a single number field as a string, with its getter and setter.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

/**
 * 防刷验证Packet的基类
 */
public class VertifyCodeReceivePacket extends BaseReceivePacket {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
