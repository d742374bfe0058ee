/*
 * Received packet that adds one integer gold count to the fields of BaseReceivePacket.
 */
package com.pingan.module.course_detail.entity;

import com.pingan.common.core.bean.BaseReceivePacket;

public class CourseShareGoldPacket extends BaseReceivePacket {
    private int goldNum;

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }
}
